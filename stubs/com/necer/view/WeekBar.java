// Stand-in for NCalendar (com.necer, served by no registry reachable here): a small working
// replacement with only the members the tree calls, under the names it calls them.
package com.necer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The row of weekday names above the calendar, Sunday first. */
public class WeekBar extends View {
    private static final String[] DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f;
        for (int i = 0; i < DAYS.length; i++) {
            canvas.drawText(DAYS[i], cell * i + cell / 2, getHeight() / 2f + paint.getTextSize() / 3, paint);
        }
    }
}
