/*
 * Draws a half-circle level gauge with eight labeled levels, Lv.0 to Lv.7, anchored at the bottom
 * center of the view. onDraw paints three layers in order: a bitmap filling the upper half of the
 * circle, a two-colored stroke arc split at the selected level, and then, for each level, a dot
 * (selected level only) and a label. All positions derive from the shared fields startAngle,
 * radius and selectIndex, so changing one moves the arc and the labels together. Paints and
 * default bitmaps are created once, from the constructors, by initPaints.
 */
package com.baidu.newbridge.sail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.BitmapUtils;
import com.baidu.crm.utils.ScreenUtil;

public class CircleProgressView extends View {

    public int strokeWidth = ScreenUtil.dp2px(2.0f);
    // angle step between two levels, in degrees
    public int startAngle = -20;
    /**
     * Level whose marker is highlighted; labels at or below it get selectTextColor and the arc
     * from the left end up to it gets selectLineColor.
     */
    public int selectIndex = 3;
    /**
     * Gauge radius in pixels; dots and labels are placed on a circle of radius plus strokeWidth.
     */
    public int radius = ScreenUtil.dp2px(92.0f);
    public Paint dotPaint;
    public Paint arcPaint;
    public Paint textPaint;
    public Paint bitmapPaint;
    public int selectLineColor = Color.parseColor("#f6d17b");
    public int bgLineColor = Color.parseColor("#ffffff");
    public int selectTextColor = Color.parseColor("#6f4515");
    public int noSelectTextColor = Color.parseColor("#9f885d");

    public Bitmap progressBitmap;
    public Bitmap selectTextBgBitmap;

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void drawProgressArc(Canvas canvas, int cx, int cy, int radius) {
        // The bounding box is widened by 3dp on each side but not vertically, so the arc is
        // slightly elliptical; with cy at the view bottom only its upper half is visible.
        RectF r = new RectF(cx - radius - ScreenUtil.dp2px(3f), cy - radius, cx + radius + ScreenUtil.dp2px(3f), cy + radius);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAlpha(255);
        arcPaint.setColor(bgLineColor);
        // Android angles grow clockwise from 3 o'clock, so negative start and sweep values run
        // counterclockwise over the top. The background part starts at the right end (-20°) and
        // stops at the selected level: with selectIndex 3 the sweep is -180 - (-20 × 5) = -80,
        // ending at -100°. At selectIndex 7 the sweep is 0.
        canvas.drawArc(r, startAngle, -180 - startAngle * (selectIndex + 2), false, arcPaint);
        arcPaint.setColor(selectLineColor);
        // The highlighted part runs from the selected level to the left end: with selectIndex 3 it
        // starts at 5 × -20 = -100° and sweeps -60 to -160°, meeting the background arc exactly at
        // level 3.
        canvas.drawArc(r, (8 - selectIndex) * startAngle, selectIndex * startAngle, false, arcPaint);
    }

    public final void drawLevel(Canvas canvas, int level, int rr, int cx, int selectLevel) {

        // Level n sits at 20 × (n + 1) degrees measured from the left horizontal, so levels 0 to 7
        // span 20° to 160°; x is subtracted from cx so that level 0 lands on the left.
        double y = Math.sin(Math.abs(startAngle) * (level + 1) * Math.PI / 180);
        double x = Math.cos(Math.abs(startAngle) * (level + 1) * Math.PI / 180);
        int dotCy = getMeasuredHeight() - (int) (rr * y);
        int dotCx = cx - (int) (rr * x);

        if (selectLevel == level) {
            dotPaint.setColor(selectLineColor);
            // Levels 3 to 5 lie near the top of the arc and get their dot moved 1dp down; a
            // selected level 0 is moved 1dp left.
            if (selectLevel >= 3 && selectLevel <= 5) {
                canvas.drawCircle(selectLevel == 0 ? dotCx - ScreenUtil.dp2px(1f) : dotCx, dotCy + ScreenUtil.dp2px(1f), ScreenUtil.dp2px(5f), dotPaint);
            } else {
                canvas.drawCircle(selectLevel == 0 ? dotCx - ScreenUtil.dp2px(1f) : dotCx, dotCy, ScreenUtil.dp2px(5f), dotPaint);
            }
        }

        // Width of a one-digit label, used both to spread labels sideways and to center the
        // selected background over the text.
        int strWidth = (int) textPaint.measureText("Lv.0");

        // The two end labels sit 2dp below their dot; the others are pushed 32dp outward along the
        // radius and then 12dp down.
        dotCy = (level == 0 || level == 7) ?
                dotCy + ScreenUtil.dp2px(2f) : getMeasuredHeight() - (int) (y * (rr + ScreenUtil.dp2px(32f))) + ScreenUtil.dp2px(12f);

        // Labels move 37dp outward and then left by level/7 of a label width: 0 at level 0, a full
        // strWidth at level 7, because drawText places the text's left edge at x.
        dotCx = cx - (int) (x * (rr + ScreenUtil.dp2px(37f))) - level * strWidth / 7;

        if (level < selectLevel) {
            textPaint.setColor(selectTextColor);
        } else if (level == selectLevel) {
            //选中后的背景bitmap
            textPaint.setColor(selectTextColor);
            // The field is replaced by a 32×21dp copy on every draw of the selected level.
            selectTextBgBitmap = BitmapUtils.scaleBitmap(selectTextBgBitmap, ScreenUtil.dp2px(32f), ScreenUtil.dp2px(21f));
            // The text top is taken as 0.9 × textSize above the baseline, and the bitmap is
            // centered vertically around a textSize-tall box from there and horizontally over
            // strWidth. It is drawn before the label so the text stays on top.
            float bgTop = dotCy - 0.9f * textPaint.getTextSize() - (selectTextBgBitmap.getHeight() - textPaint.getTextSize()) / 2.0f;
            float bgLeft = dotCx - (selectTextBgBitmap.getWidth() - strWidth) / 2.0f;
            canvas.drawBitmap(selectTextBgBitmap, bgLeft, bgTop, textPaint);
        } else {
            textPaint.setColor(noSelectTextColor);
        }
        canvas.drawText("Lv." + level, dotCx, dotCy, textPaint);
    }

    public final void drawProgressBitmap(Canvas canvas, int cx, int cy) {
        RectF rect = new RectF(cx - radius, cy - radius, cx + radius, cy);
        canvas.drawBitmap(progressBitmap, null, rect, bitmapPaint);
    }

    public final void initPaints() {
        // Resets the pixel stroke width already given at field initialization.
        strokeWidth = ScreenUtil.dp2px(2f);

        arcPaint = new Paint();
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);

        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
        dotPaint.setDither(true);

        textPaint = new Paint();
        textPaint.setTextSize(ScreenUtil.dp2px(10f));
        textPaint.setFilterBitmap(true);
        textPaint.setFakeBoldText(true);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        textPaint.setDither(true);

        // Default images, replaceable through setProgressBitmap and setSelectTextBgBitmap.
        progressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_sail_task_level_progress_senior);
        selectTextBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_sail_level_select_senior);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);

        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx, cy;
        cx = getMeasuredWidth() / 2;
        // The circle center is the bottom middle of the view, so only the upper half of the gauge
        // falls inside it.
        cy = getMeasuredHeight();
        drawProgressBitmap(canvas, cx, cy);
        drawProgressArc(canvas, cx, cy, radius);
        for (int i = 0; i < 8; i++) {
            // Passing radius + strokeWidth places the level dots just outside the stroke; the arc
            // is drawn first so dots and labels cover it.
            drawLevel(canvas, i, (radius + strokeWidth), cx, selectIndex);
        }
    }

    /**
     * Unlike setSelectIndex, the color and bitmap setters do not call invalidate, so their change
     * appears at the next redraw.
     */
    public void setSelectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
    }

    public void setNoSelectTextColor(int noSelectTextColor) {
        this.noSelectTextColor = noSelectTextColor;
    }

    public void setSelectIndex(int selectIndex) {
        // Only the upper bound is clamped, to the last of the 8 levels; the view redraws right
        // away.
        this.selectIndex = Math.min(7, selectIndex);
        invalidate();
    }


    public void setSelectLineColor(int selectLineColor) {
        this.selectLineColor = selectLineColor;
    }

    public void setProgressBitmap(int progressBitmapRes) {
        this.progressBitmap = BitmapFactory.decodeResource(getResources(), progressBitmapRes);
    }

    public void setSelectTextBgBitmap(int selectTextBgBitmapRes) {
        this.selectTextBgBitmap = BitmapFactory.decodeResource(getResources(), selectTextBgBitmapRes);
    }
}
