/*
 * A circular progress view that draws a translucent track ring and, when valid is set, a coloured
 * progress arc with blue dots behind the current angle, white dots ahead of it and an arrowhead
 * pointer; otherwise it draws only a full ring of white dots. setValue animates the value field
 * towards a target, and each animation frame calls invalidate so onDraw repaints from that field.
 * The value is an angle in degrees measured against a full 360-degree turn. onDraw rereads the
 * view size on every pass and shares one Paint across all drawing steps, resetting or overriding
 * it between them.
 */
package com.baidu.topsaler.customui.doughnutchart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.baidu.topsaler.customui.R;

public class DoughnutChartAnother extends View {
    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    /**
     * Chooses which branch onDraw takes; setValid does not call invalidate, so a change shows on
     * the next redraw.
     */
    private boolean valid;
    /**
     * One entry draws a solid arc, more than one a SweepGradient; the array needs at least one
     * entry because onDraw reads colors[0].
     */
    private int[] colors = new int[] {Color.parseColor("#FFFFFF")};
    private int trackColor = Color.parseColor("#4dffffff");
    /**
     * Current sweep angle in degrees; it is the start point of the next setValue animation and is
     * rewritten on every frame.
     */
    private float value = 0;

    public DoughnutChartAnother(
        Context context,
        AttributeSet attrs
    ) {
        super(
            context,
            attrs
        );

        paint = new Paint();
    }

    public DoughnutChartAnother(
        Context context,
        AttributeSet attrs,
        int defStyleAttr
    ) {
        super(
            context,
            attrs,
            defStyleAttr
        );

        paint = new Paint();
    }

    /**
     * 设置是否绘制进度（否则只绘制底色圆环和白色圆点）
     */
    public void setValid(
        boolean valid
    ) {
        this.valid = valid;
    }

    private void updateSize() {
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    /**
     * A single Paint is shared, so this clears the shader, colour and style left by the previous
     * drawing step.
     */
    private void resetPaint() {
        paint.reset();
        paint.setAntiAlias(true);
    }

    public void setColors(
        final int[] colors
    ) {
        // The array is stored as given, and nothing is redrawn until the next invalidate.
        this.colors = colors;
    }

    public void setValue(
        final float endValue
    ) {
        // Starting from the current value lets a new target continue from wherever the previous
        // animation left the arc.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(
            value,
            endValue
        );

        valueAnimator.setDuration(300);

        valueAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(
                float input
            ) {
                // Ease-out cubic 1-(1-t)^3: at t = 0.5 it returns 1 - 0.125 = 0.875, so 87.5% of
                // the change is done at half the 300 ms.
                return 1 - (1 - input) * (1 - input) * (1 - input);
            }
        });

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(
                ValueAnimator animation
            ) {
                // Each frame stores the animated angle and requests a redraw, so onDraw always
                // paints the latest frame.
                value = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        valueAnimator.start();
    }

    @Override
    protected void onDraw(
        Canvas canvas
    ) {
        updateSize();

        Resources resources = getResources();
        // Rotating by -90 about the centre puts angle 0 of drawArc and of the cos/sin dot
        // positions at the top, with angles growing clockwise.
        canvas.rotate(
            -90,
            viewWidth / 2,
            viewHeight / 2
        );

        /**
         * 半透明底色圆环
         */
        resetPaint();

        // The track and the progress arc read the same dimension, so the progress stroke lies
        // exactly over the track.
        float defaultStrokeWidth = resources.getDimensionPixelOffset(R.dimen.circle_ring_width);
        paint.setStrokeWidth(defaultStrokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(trackColor);
        paint.setAntiAlias(true);

        float halfDefaultStrokeWidth = defaultStrokeWidth / 2;
        // The dots and the pointer sit on the ring's centre line, the radius the RectF below gives.
        float ringRadius = Math.min(viewWidth, viewHeight) / 2 - halfDefaultStrokeWidth;
        // The rect is the largest centred square inset by half the stroke; for 600x400 with a 20
        // px stroke it spans 110,10 to 490,390, a 380 px square, matching ringRadius 190.
        RectF rect = new RectF(
            halfDefaultStrokeWidth + ((viewWidth > viewHeight) ? (Math.abs(viewWidth - viewHeight) / 2) : 0),
            halfDefaultStrokeWidth + ((viewHeight > viewWidth) ? (Math.abs(viewHeight - viewWidth) / 2) : 0),
            viewWidth - ((viewWidth > viewHeight) ? (Math.abs(viewWidth - viewHeight) / 2) : 0) - halfDefaultStrokeWidth,
            viewHeight - ((viewHeight > viewWidth) ? (Math.abs(viewHeight - viewWidth) / 2) : 0) -halfDefaultStrokeWidth
        );
        canvas.drawArc(
            rect,
            0,
            360,
            false,
            paint
        );

        if (valid) {
            /**
             * 进度圆环
             */
            resetPaint();

            defaultStrokeWidth = resources.getDimensionPixelOffset(R.dimen.circle_ring_width);
            paint.setStrokeWidth(defaultStrokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            if (colors.length > 1) {
                paint.setShader(new SweepGradient(
                    viewWidth / 2,
                    viewHeight / 2,
                    colors,
                    null)
                );
            } else {
                paint.setColor(colors[0]);
            }

            // A zero sweep becomes 0.1 so the round cap still shows a dot at the start; this
            // writes the field, so a later setValue animates from 0.1.
            if (value == 0) {
                value = 0.1f;
            }
            canvas.drawArc(
                rect,
                0,
                value,
                false,
                paint
            );

            float littleRoundRadius = resources.getDimensionPixelOffset(R.dimen.little_round_radius);
            paint.setStrokeWidth(littleRoundRadius);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#2c91ff"));
            paint.setAntiAlias(true);
            // Small blue dots every 9 degrees up to value: for value 100, floor gives 100, 100/9 =
            // 11.1 truncates to 11, plus 1 makes 12 dots at 0 to 99 degrees.
            for (int i = 0, length = (int) (Math.floor(value) / 9) + 1; i < length; i++) {
                canvas.drawCircle(
                    (float) ((viewWidth / 2) + ringRadius * Math.cos(Math.toRadians(i * 9))),
                    (float) ((viewHeight / 2) + ringRadius * Math.sin(Math.toRadians(i * 9))),
                    littleRoundRadius,
                    paint
                );
            }

            float bigRoundRadius = resources.getDimensionPixelOffset(R.dimen.big_round_radius);
            paint.setStrokeWidth(bigRoundRadius);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#2c91ff"));
            paint.setAntiAlias(true);
            // Large blue dots every 36 degrees: for value 100, 100/36 = 2.7 truncates to 2, plus 1
            // gives dots at 0, 36 and 72.
            for (int i = 0, length = (int) (Math.floor(value) / 36) + 1; i < length; i++) {
                canvas.drawCircle(
                    (float) ((viewWidth / 2) + ringRadius * Math.cos(Math.toRadians(i * 36))),
                    (float) ((viewHeight / 2) + ringRadius * Math.sin(Math.toRadians(i * 36))),
                    bigRoundRadius,
                    paint
                );
            }

            paint.setStrokeWidth(littleRoundRadius);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#ffffff"));
            paint.setAntiAlias(true);
            // Small white dots fill the rest of the ring: for value 100, 260/9 = 28.9 truncates to
            // 28, minus 1 gives 27 dots. Because value is a float, (value / 9) * 9 gives back
            // value, so they sit at value+9, value+18 and so on up to 343.
            for (int i = 0, length = (int) (Math.floor(360 - value) / 9) - 1; i < length; i++) {
                canvas.drawCircle(
                    (float) ((viewWidth / 2) + ringRadius * Math.cos(Math.toRadians(((value / 9) * 9) + 9 + i * 9))),
                    (float) ((viewHeight / 2) + ringRadius * Math.sin(Math.toRadians(((value / 9) * 9) + 9 + i * 9))),
                    littleRoundRadius,
                    paint
                );
            }

            paint.setStrokeWidth(bigRoundRadius);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#ffffff"));
            paint.setAntiAlias(true);
            // Large white dots: for value 100, 260/36 = 7.2 truncates to 7, minus 1 gives 6 dots
            // at 136, 172 and so on up to 316.
            for (int i = 0, length = (int) (Math.floor(360 - value) / 36) - 1; i < length; i++) {
                canvas.drawCircle(
                    (float) ((viewWidth / 2) + ringRadius * Math.cos(Math.toRadians(((value / 36) * 36) + 36 + i * 36))),
                    (float) ((viewHeight / 2) + ringRadius * Math.sin(Math.toRadians(((value / 36) * 36) + 36 + i * 36))),
                    bigRoundRadius,
                    paint
                );
            }

            // The pointer is drawn only while the arc is short of a full turn.
            if (value < 360.0f) {
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor("#2c91ff"));

                // The two base points lie 2.5 large-dot radii outside and inside the ring at the
                // current angle; the tip sits on the ring 3 degrees further on.
                double x1 = (viewWidth / 2) + (ringRadius + bigRoundRadius * 2.5) * Math.cos(Math.toRadians(value));
                double y1 = (viewHeight / 2) + (ringRadius + bigRoundRadius * 2.5) * Math.sin(Math.toRadians(value));
                double x2 = (viewWidth / 2) + (ringRadius - bigRoundRadius * 2.5) * Math.cos(Math.toRadians(value));
                double y2 = (viewHeight / 2) + (ringRadius - bigRoundRadius * 2.5) * Math.sin(Math.toRadians(value));

                double x3 = (viewWidth / 2) + ringRadius * Math.cos(Math.toRadians(value + 3));
                double y3 = (viewHeight / 2) + ringRadius * Math.sin(Math.toRadians(value + 3));

                Path path = new Path();
                path.moveTo(
                    (float) x3,
                    (float) y3
                );
                path.lineTo(
                    (float) x1,
                    (float) y1
                );
                path.lineTo(
                    (float) x2,
                    (float) y2
                );
                path.close();
                // Two lines from the outer and inner points to the tip form the arrowhead, stroked
                // at the width bigRoundRadius set above.
                canvas.drawLine(
                    (float) x1,
                    (float) y1,
                    (float) x3,
                    (float) y3,
                    paint
                );
                canvas.drawLine(
                    (float) x2,
                    (float) y2,
                    (float) x3,
                    (float) y3,
                    paint
                );
            }
        } else {
            // Without progress the ring shows only white dots starting at angle 0: 360/9 = 40
            // small ones and 360/36 = 10 large ones.
            float littleRoundRadius = resources.getDimensionPixelOffset(R.dimen.little_round_radius);
            float bigRoundRadius = resources.getDimensionPixelOffset(R.dimen.big_round_radius);

            paint.setStrokeWidth(littleRoundRadius);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#ffffff"));
            paint.setAntiAlias(true);

            for (int i = 0, length = (int) (Math.floor(0 + 360) / 9); i < length; i++) {
                canvas.drawCircle(
                    (float) ((viewWidth / 2) + ringRadius * Math.cos(Math.toRadians((i * 9) + 0))),
                    (float) ((viewHeight / 2) + ringRadius * Math.sin(Math.toRadians((i * 9) + 0))),
                    littleRoundRadius,
                    paint
                );
            }

            paint.setStrokeWidth(bigRoundRadius);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#ffffff"));
            paint.setAntiAlias(true);

            for (int i = 0, length = (int) (Math.floor(0 + 360) / 36); i < length; i++) {
                canvas.drawCircle(
                    (float) ((viewWidth / 2) + ringRadius * Math.cos(Math.toRadians((i * 36) + 0))),
                    (float) ((viewHeight / 2) + ringRadius * Math.sin(Math.toRadians((i * 36) + 0))),
                    bigRoundRadius,
                    paint
                );
            }
        }
    }

    @Override
    protected void onMeasure(
        int widthMeasureSpec,
        int heightMeasureSpec
    ) {
        setMeasuredDimension(
            measureSize(widthMeasureSpec),
            measureSize(heightMeasureSpec)
        );
    }

    /**
     * EXACTLY keeps the given size; AT_MOST caps it at 600, so 400 stays 400 and 900 becomes 600;
     * UNSPECIFIED always yields 600.
     */
    private int measureSize(int spec) {
        int mode = MeasureSpec.getMode(spec);
        int measureSize = MeasureSpec.getSize(spec);
        if (mode != MeasureSpec.EXACTLY) {
            if (mode == MeasureSpec.AT_MOST) {
                measureSize = Math.min(
                    600,
                    measureSize
                );
            } else {
                measureSize = 600;
            }
        }

        return measureSize;
    }
}
