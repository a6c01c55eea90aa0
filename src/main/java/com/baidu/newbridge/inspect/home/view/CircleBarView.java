/*
 * Draws a circular progress ring: a thin full-circle track, a gradient arc whose length follows an
 * animated value, and a white dot at the arc's tip. initAttrs sets up every paint and constant
 * once, in the constructor. onMeasure forces a square size and fits arcRect inside it, and arcRect
 * stays empty until a size of at least twice the stroke width is measured. animateTo stores the
 * target value and starts CircleBarAnim. Each frame updates currentAngle, lets the listener update
 * the text and the progress paint, and requests the redraw that onDraw renders.
 */
package com.baidu.newbridge.inspect.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ScreenUtil;

public class CircleBarView extends View {
    /* ***********属性(不变化的) ***********/
    /**
     * 圆弧的大小和位置
     */
    public RectF arcRect;
    /**
     * 进度条的宽度
     */
    public float strokeWidth;
    /**
     * 外部画布的宽度
     */
    public int defaultSize;
    /**
     * 进度条的边距
     */
    public int padding;
    /**
     * 进度条的进度渐变颜色
     */
    public SweepGradient gradient;
    /**
     * 底部一圈轨迹的颜色
     */
    public int trackColor;
    /**
     * 画轨迹画笔
     */
    public Paint trackPaint;
    /**
     * 画进度条画笔
     */
    public Paint progressPaint;
    /**
     * 画进度尖端圆点的画笔
     */
    public Paint dotPaint;
    /**
     * 扫描角度
     */
    public float sweepAngle;
    /**
     * 扫描的起始角度
     */
    public float startAngle;
    /**
     * 轨迹和圆点的线宽
     */
    public float dotSize;
    /**
     * 进度值
     */
    public float startValue;
    /**
     * 最大值
     */
    public float maxNum;

    /* ***********属性(需要处理的) ***********/
    /**
     * 当前的角度
     */
    public float currentAngle;
    /**
     * Upper clamp for currentAngle, set in initAttrs to a little under 360 from the stroke width,
     * dot size and layout width.
     */
    public float maxAngle;
    /**
     * Lower clamp, so a value of 0 still draws a 0.1-degree arc.
     */
    public float minAngle;

    /**
     * Optional; while it is null, the animation only moves the angle.
     */
    public OnAnimationListener listener;
    /**
     * Updated only while a listener is also set, because the text comes from listener.formatText.
     */
    public TextView textView;


    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }


    /**
     * 初始化(不变化的)属性
     */
    public final void initAttrs(Context context, AttributeSet attrs) {
        // The layout width and height are read as layout dimensions. The array is recycled in
        // finally, even if reading fails.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.album);
        // These starting values only satisfy definite assignment; if reading throws, the exception
        // still propagates after recycle.
        int width = -1;
        int height = -1;
        try {
            width = a.getLayoutDimension(R.styleable.album_android_layout_width, ViewGroup.LayoutParams.MATCH_PARENT);
            height = a.getLayoutDimension(R.styleable.album_android_layout_height, ViewGroup.LayoutParams.WRAP_CONTENT);
        } finally {
            a.recycle();
        }
        // MATCH_PARENT and WRAP_CONTENT are negative constants, and an explicit 0 also fails this
        // check, so all of these fall back to a 110dp square for the gradient centre and maxAngle.
        if (width <= 0 || height <= 0) {
            width = ScreenUtil.dp2px(110f);
            height = ScreenUtil.dp2px(110f);
        }
        // The gradient centre is fixed here from the layout size and does not follow later
        // measurement.
        gradient = new SweepGradient(width / 2, height / 2,
                new int[]{0xFF00DBFF, 0xFF0088F8, 0xFF0068FF, 0xFF2254EC, 0xFF4341DA},
                new float[]{0f, 0.2f, 0.4f, 0.6f, 0.8f});
        trackColor = Color.parseColor("#EFF2F8");
        sweepAngle = 360;
        // padding is used as raw pixels for the arcRect inset and the shadow radius, but as dp
        // when converted for strokeWidth.
        padding = 10;
        strokeWidth = ScreenUtil.dip2px(context, padding);
        // 10 / 1.5 gives a startAngle of about 6.67 degrees.
        startAngle = padding / 1.5f;
        dotSize = ScreenUtil.dip2px(context, 3f);
        startValue = 0;
        maxNum = 100;
        defaultSize = ScreenUtil.dip2px(context, 100f);
        arcRect = new RectF();

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setShader(gradient);
        progressPaint.setShadowLayer(padding, 2, 2, 0x523456E5);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(trackColor);
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(dotSize);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setAntiAlias(true);
        dotPaint.setStrokeWidth(dotSize);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);

        animation = new CircleBarAnim();
        minAngle = 0.1f;
        // Equals 360 minus twice asin((strokeWidth + dotSize) / width) in degrees. For example,
        // width 110, strokeWidth 10 and dotSize 3 give asin(0.118) ≈ 6.8°, so maxAngle ≈ 346.4.
        maxAngle = (float) (360 - (float) Math.asin((strokeWidth + dotSize) / width) * 100 / Math.PI * 3.6f);
    }

    /**
     * EXACTLY takes the spec size, AT_MOST caps defaultSize at the spec, and UNSPECIFIED keeps
     * defaultSize; for example, AT_MOST 80 with a default of 100 gives 80.
     */
    public final int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            // 确保我们的视图不会比强制的视图大
            result = Math.min(defaultSize, specSize);
        }
        return result;
    }

    public CircleBarAnim animation;

    /**
     * 开始执行动画
     *
     * @param startValue 进度值
     * @param duration   持续时间
     */
    public void animateTo(float startValue, int duration) {
        // The animation reads startValue on every frame, and each call restarts it, so the arc
        // grows again from minAngle.
        this.startValue = startValue;
        animation.setDuration(duration);
        startAnimation(animation);
    }

    public void setOnAnimationListener(OnAnimationListener l) {
        this.listener = l;
    }

    /**
     * 进行动画效果的绘制
     */
    public class CircleBarAnim extends Animation {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // 处理角度
            currentAngle = sweepAngle * interpolatedTime * startValue / maxNum;
            // Values above maxNum are capped too; for example, 120 of 100 reaches 432 degrees,
            // which is clamped to maxAngle.
            if (currentAngle < minAngle) {
                currentAngle = minAngle;
            } else if (currentAngle > maxAngle) {
                currentAngle = maxAngle;
            }
            if (listener != null) {
                if (textView != null) {
                    textView.setText(listener.formatText(interpolatedTime, startValue, maxNum));
                }
                listener.drawProgress(progressPaint, interpolatedTime, startValue, maxNum);
            }
            // The Animation applies no visual transform itself; this redraw is what shows the new
            // currentAngle.
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        // The pivot and dot centre use half of the visible rect's right and bottom, which is the
        // view centre when the view is fully visible.
        float centerX = (rect.right) / 2f;
        float centerY = (rect.bottom) / 2f;
        // 圆弧半径
        float arcRectHeight = (arcRect.bottom - arcRect.top) / 2;
        // 旋转画布
        canvas.rotate(-90 - startAngle, centerX, centerY);
        // 画背景轨迹
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, trackPaint);
        // 画进度
        canvas.drawArc(arcRect, startAngle, currentAngle, false, progressPaint);

        // This uses the same rotated frame as drawArc, so theta is the arc's end in radians; 135 +
        // 6.67 degrees gives about 2.47.
        double theta = (currentAngle + startAngle) / 180 * Math.PI;
        // 当前进度的x坐标
        float dotX = (float) (centerX + Math.cos(theta) * arcRectHeight);
        float dotY = (float) (centerY + Math.sin(theta) * arcRectHeight);
        // The dot is a circle of radius dotSize / 4, stroked dotSize wide.
        float dotBorder = dotSize / 4;
        RectF dot = new RectF(dotX - dotBorder, dotY - dotBorder, dotX + dotBorder, dotY + dotBorder);

        // 画进度尖端圆点
        canvas.drawArc(dot, 0, 360, false, dotPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 判断宽高（取宽高最小值）
        int height = measureSize(defaultSize, heightMeasureSpec);
        int width = measureSize(defaultSize, widthMeasureSpec);
        // The smaller side wins, so the ring is always square; with no constraint both sides are
        // defaultSize.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
        // Without this guard the rect could invert. For example, size 300 with strokeWidth 30 and
        // padding 10 insets the rect to 25..275. Smaller sizes keep the previous arcRect.
        if (size >= 2 * strokeWidth) {
            arcRect.set(padding + strokeWidth / 2, padding + strokeWidth / 2, size - strokeWidth / 2 - padding, size - strokeWidth / 2 - padding);
        }
    }

    /**
     * The new maximum takes effect on the next animation frame; setting it does not redraw.
     */
    public void setMaxNum(float maxNum) {
        this.maxNum = maxNum;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * Called on every frame with the raw target value and maxNum. formatText runs only while a
     * TextView is set, and drawProgress may change the progress paint before the redraw.
     */
    public interface OnAnimationListener {
        String formatText(float interpolatedTime, float startValue, float maxNum);

        void drawProgress(Paint progressPaint, float interpolatedTime, float startValue, float maxNum);
    }
}
