/*
 * Draws an on/off switch whose thumb position comes from progress, which moveThumb either slides
 * between 0 and 1 or sets at once. A tap goes through onTap: when taps may flip the switch it
 * calls setChecked with the opposite state, which updates checked, moves the thumb and tells the
 * OnCheckedChangeListener. Code can call setChecked directly whatever onlyOutControl or
 * switchEnable say. Drawing reads the state only through progress, so during a slide the track
 * colour flips when the thumb passes halfway.
 */
package com.baidu.crm.customui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round thumb. A tap flips it and tells the
 * listener, unless it is switched off (setSwitchEnable(false)) or only controlled from outside
 * (setOnlyOutControl(true)): then a tap only goes to the OnTouchClickListener.
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public interface OnTouchClickListener {
        void onTouchClick();
    }

    /**
     * The logical state; it changes before the thumb finishes moving, so it can differ from
     * progress while animating.
     */
    public boolean checked;
    public boolean enableEffect = true;
    public boolean switchEnable = true;
    public boolean onlyOutControl;
    public OnCheckedChangeListener checkedChangeListener;
    public OnTouchClickListener touchClickListener;
    /**
     * Thumb position, 0 off to 1 on.
     */
    public float progress;
    /**
     * The running slide, kept so a new move can cancel it; null until the first animated move.
     */
    public ValueAnimator animator;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> onTap());
    }

    private void onTap() {
        // Both the View's standard enabled flag and the switch's own flag block flipping here.
        if (onlyOutControl || !switchEnable || !isEnabled()) {
            if (touchClickListener != null) {
                touchClickListener.onTouchClick();
            }
            return;
        }
        setChecked(!checked);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Tells the listener only when the state changes.
     */
    public void setChecked(boolean isChecked) {
        if (checked == isChecked) {
            return;
        }
        checked = isChecked;
        moveThumb(isChecked ? 1f : 0f);
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, isChecked);
        }
    }

    private void moveThumb(float target) {
        if (animator != null) {
            animator.cancel();
        }
        if (!enableEffect) {
            progress = target;
            invalidate();
            return;
        }
        // Starting from the current progress rather than 0 or 1 lets a second tap mid-slide turn
        // the thumb back from where it is.
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /**
     * Whether the thumb slides (true) or jumps (false).
     */
    public void setEnableEffect(boolean enableEffect) {
        this.enableEffect = enableEffect;
    }

    /**
     * false keeps the switch as it is when tapped.
     */
    public void setSwitchEnable(boolean switchEnable) {
        this.switchEnable = switchEnable;
        invalidate();
    }

    public void setOnlyOutControl(boolean onlyOutControl) {
        this.onlyOutControl = onlyOutControl;
    }

    public void setOnTouchClickListener(OnTouchClickListener listener) {
        this.touchClickListener = listener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 50 by 30 dp, e.g. 150 by 90 px at density 3, which resolveSize keeps
        // unless the parent's spec fixes or limits it.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A switch that cannot be flipped gets a paler blue for its on track.
        int on = switchEnable && isEnabled() ? Color.rgb(0x2E, 0x6B, 0xE6) : Color.rgb(0x9D, 0xB7, 0xEC);
        int off = Color.rgb(0xDD, 0xDD, 0xDD);
        paint.setColor(progress >= 0.5f ? on : off);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The radius leaves a 2 px ring of track around the thumb.
        float r = h / 2 - 2;
        // The thumb centre runs from h/2 to w - h/2; e.g. w 150, h 90 and progress 0.5 give x 45 +
        // 60 * 0.5 = 75.
        canvas.drawCircle(h / 2 + (w - h) * progress, h / 2, r, paint);
    }
}
