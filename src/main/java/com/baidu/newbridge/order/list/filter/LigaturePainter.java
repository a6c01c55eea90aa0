/*
 * Paints day cells for a calendar view by implementing CalendarPainter, and draws range highlights
 * from the first two entries of CalendarHelper.j. The callbacks a, c and d each call drawRange for
 * the background, then drawDayText for the day number; b draws nothing. drawRange picks one of
 * three shapes: a full circle, a circle joined to a half-width band (drawRangeStart or
 * drawRangeEnd), or a full-width band. Where a band stops is decided by the cell's weekday. The
 * three paints are created once in the constructor, and drawDayText changes textPaint on every
 * call.
 */
package com.baidu.newbridge.order.list.filter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.baidu.crm.utils.ScreenUtil;
import com.necer.helper.CalendarHelper;
import com.necer.painter.CalendarPainter;

import java.util.List;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

public class LigaturePainter implements CalendarPainter {

    public Context context;

    /**
     * Shared by every drawDayText call, which resets its size, color and alpha before each draw.
     */
    public Paint textPaint;

    public int textColor;
    public Paint selectedPaint;
    /**
     * Half the height of every circle and band, in pixels.
     */
    public float radius;
    /**
     * Light fill for the band between the two range ends; selectedPaint fills the end circles.
     */
    public Paint rangePaint;

    public LigaturePainter(Context context) {
        this.context = context;
        textPaint = createPaint();
        selectedPaint = createPaint();
        rangePaint = createPaint();
        // At a density where 1dp is 2px this gives 30px, so shapes are 60px tall.
        radius = ScreenUtil.dip2px(context, 15.0F);


        selectedPaint.setColor(Color.parseColor("#3389ff"));
        selectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        rangePaint.setColor(Color.parseColor("#E8F0FE"));
        rangePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        textColor = Color.parseColor("#333333");
    }

    @Override
    public void a(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> list) {

        drawRange(canvas, rectF, localDate, true, list);


        // Gives -1 when the date is not in CalendarHelper.j.
        int indexOf = CalendarHelper.j.indexOf(localDate);

        // True only at the first or last index. For example, with two entries a date at index 1
        // matches size-1, and -1 never matches because size is at least 1 here.
        boolean checked = CalendarHelper.j.size() > 0 && (indexOf == CalendarHelper.j.size() - 1 || indexOf == 0);

        drawDayText(canvas, rectF, localDate, checked, true);
    }

    /**
     * Draws nothing for this callback.
     */
    @Override
    public void b(Canvas canvas, RectF rectF, LocalDate localDate) {

    }

    @Override
    public void c(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> list) {
        drawRange(canvas, rectF, localDate, true, list);
        drawDayText(canvas, rectF, localDate, CalendarHelper.D(localDate), true);
    }

    @Override
    public void d(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> list) {
        // Passes false as isRanged, so drawDayText draws the number at alpha 100 instead of 255.
        drawRange(canvas, rectF, localDate, false, list);

        drawDayText(canvas, rectF, localDate, CalendarHelper.D(localDate), false);
    }

    /**
     * Center alignment makes the x given to drawText the middle of the text, so callers can pass
     * the cell's centerX.
     */
    public final Paint createPaint() {
        Paint paint = new Paint();
        //抗锯齿
        paint.setAntiAlias(true);
        //防抖动
        paint.setDither(true);
        //画笔居中
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    /**
     * The textPaint parameter fills the circle; a null bgPaint skips the band.
     */
    public final void drawRangeStart(Canvas canvas, RectF rectF, Paint textPaint, Paint bgPaint) {

        if (bgPaint != null) {
            // Band runs from the cell center to its right edge. For a cell 0..100 wide centered at
            // y=40 with radius 30, it is (50,10)-(100,70).
            RectF bgRectF = new RectF(rectF.centerX(), rectF.centerY() - radius, rectF.right, rectF.centerY() + radius);
            canvas.drawRect(bgRectF, bgPaint);
        }

        RectF rectF2 = new RectF(rectF.centerX() - radius, rectF.centerY() - radius, rectF.centerX() + radius, rectF.centerY() + radius);
        canvas.drawCircle(rectF2.centerX(), rectF2.centerY(), radius, textPaint);

    }

    /**
     * Mirror of drawRangeStart, with the band on the left half of the cell.
     */
    public final void drawRangeEnd(Canvas canvas, RectF rectF, Paint textPaint, Paint bgPaint) {

        if (bgPaint != null) {
            RectF bgRectF = new RectF(rectF.left, rectF.centerY() - radius, rectF.centerX(), rectF.centerY() + radius);
            canvas.drawRect(bgRectF, bgPaint);
        }

        RectF rectF2 = new RectF(rectF.centerX() - radius, rectF.centerY() - radius, rectF.centerX() + radius, rectF.centerY() + radius);
        canvas.drawCircle(rectF2.centerX(), rectF2.centerY(), radius, textPaint);

    }

    public final void drawRange(Canvas canvas, RectF rectF, LocalDate localDate, boolean enable, List<LocalDate> list) {

        // Cells that fail CalendarHelper.A get no background at all.
        if (!CalendarHelper.A(localDate)) return;

        // With a single entry, only a full circle is drawn and the range logic is skipped.
        if (CalendarHelper.j.size() == 1) {
            canvas.drawCircle(rectF.centerX(), rectF.centerY(), radius, selectedPaint);
            return;
        }

        // Only the first two entries are read, and they are ordered by the swap below.
        LocalDate startDate = CalendarHelper.j.get(0);
        LocalDate endDate = CalendarHelper.j.get(1);

        //保证开始日期在前
        if (startDate.isAfter(endDate)) {
            LocalDate temp = startDate;
            startDate = endDate;
            endDate = temp;
        }

        // Start cell: the band goes right unless the day is Saturday, so nothing extends past
        // Saturday.
        if (CalendarHelper.C(startDate, localDate)) {
            //假如是周六的话就不画背景
            if (localDate.getDayOfWeek() == DateTimeConstants.SATURDAY) {
                drawRangeStart(canvas, rectF, selectedPaint, null);
            } else {
                drawRangeStart(canvas, rectF, selectedPaint, rangePaint);
            }

        } else if (CalendarHelper.C(endDate, localDate)) {
            //假如是周日的话就不画背景
            if (localDate.getDayOfWeek() == DateTimeConstants.SUNDAY) {
                // End cell: the band goes left unless the day is Sunday, so nothing extends before
                // Sunday.
                drawRangeEnd(canvas, rectF, selectedPaint, null);
            } else {
                drawRangeEnd(canvas, rectF, selectedPaint, rangePaint);
            }
        } else {
            // Inner cells on Saturday or Sunday get a rounded cap in rangePaint so the band ends
            // at that weekday.
            if (localDate.getDayOfWeek() == DateTimeConstants.SATURDAY) {
                drawRangeEnd(canvas, rectF, rangePaint, rangePaint);
            } else if (localDate.getDayOfWeek() == DateTimeConstants.SUNDAY) {
                drawRangeStart(canvas, rectF, rangePaint, rangePaint);
            } else {
                // Other inner cells fill their full width, so neighbouring cells join into one
                // band.
                RectF rectFC = new RectF(rectF.left, rectF.centerY() - radius, rectF.right, rectF.centerY() + radius);

                canvas.drawRect(rectFC, rangePaint);
            }
        }

    }

    public final void drawDayText(Canvas canvas, RectF rectF, LocalDate localDate, boolean enable, boolean isRanged) {
        // Set on each call because textPaint is shared.
        textPaint.setTextSize(ScreenUtil.dip2px(context, 12.0F));

        textPaint.setColor(enable ? Color.WHITE : textColor);

        // Set after setColor, since setColor also replaces the alpha.
        textPaint.setAlpha(isRanged ? 255 : 100);
        // Baseline is 4dp below the center, so the 12dp digits sit roughly centered in the cell.
        canvas.drawText(localDate.getDayOfMonth() + "", rectF.centerX(), rectF.centerY() + ScreenUtil.dip2px(context, 4.0F), textPaint);
    }
}
