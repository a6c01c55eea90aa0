/*
 * Shows a swipe-up guide at the bottom centre of its parent, using FrameLayout params, together
 * with a guide text. The guide is either a bent-arrow button with a hint animation or a fan-shaped
 * button. Two seconds after the fan's animation ends, the fan fades out and the arrow is made
 * visible. startGuide stores the mode and optionally waits a number of seconds before applyMode
 * shows that button. updateSlideProgress drives the arrow and the bottom margin from a drag
 * offset, and startGuideCountdown fades the text in and out around a timer. AdVideoDetailEvent
 * messages from the event bus pause, resume or stop that timer and clear the current mode's
 * animation through the shared displayMode and videoPlaying fields. release drops the bus
 * subscription and both timers.
 */
package com.baidu.swan.game.ad.maxview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.searchbox.bdeventbus.Action;
import com.baidu.searchbox.bdeventbus.BdEventBus;
import com.baidu.swan.game.ad.R;
import com.baidu.swan.game.ad.utils.CommonUtils;
import com.baidu.swan.game.ad.utils.CountDownTimer;

/**
 * 沉浸式视频内，跳转提示模块，包括跳转提示文案、跳转按钮
 */
public class AdVideoImmersiveTipsView extends FrameLayout {
    /*控件*/
    public final ExpandIconView arrowView; // 弯折箭头跳转按钮
    /**
     * The fan button gets its click forwarding only when applyMode(1) runs, while the arrow gets
     * it in the constructor.
     */
    public final ImageView arrowPieView; // 扇形跳转按钮
    public final TextView guideTextView; // 跳转提示文案

    /*状态字段*/
    public final Context context;
    /**
     * Mode last passed to startGuide, where applyMode treats 0 as the arrow and 1 as the fan.
     * clearAnimations reads it when an event or release clears animations, even if that mode was
     * never shown.
     */
    public int displayMode = 0; // 控件显示模式
    /**
     * Set by bus event type 1 and cleared by type 2. Event type 4 resumes the guide countdown only
     * while this is true.
     */
    public boolean videoPlaying = true;

    /*倒计时 & 动画*/
    public CountDownTimer modeSwitchTimer; // 延迟展示跳转模式的倒计时
    /**
     * Created by startGuideCountdown. While it is non-null, further startGuideCountdown calls do
     * nothing, and stopGuideCountdown cancels it but leaves the field set.
     */
    public CountDownTimer guideTimer; // 跳转文案倒计时
    /**
     * Alpha animator for the guide text. It is rebuilt on each animated visibility change, and a
     * running one is cancelled first.
     */
    public ObjectAnimator guideAnimator;

    /*事件总线*/
    public final Object subscriber;

    /*其他*/
    public OnClickListener outClickListener; // 外部点击事件监听器

    /*常量定义*/
    public static final Long ONE_SECOND_MS = 1000L;
    public static final Long FADE_DURATION_MS = 500L;
    public static final Long HIDE_DELAY_MS = 2000L;
    /**
     * Absolute drag offsets below this leave the margin untouched. Offsets from here up to 1 are
     * mapped linearly onto the min-to-max margin range.
     */
    public static final Float SLIDE_THRESHOLD = 0.6f;
    public static final Float DEFAULT_BOTTOM_MARGIN_DP = 12f; // 默认位置dp
    /**
     * Equal to the default, so a full swipe puts the view back at its starting 12dp margin.
     */
    public static final Float MAX_BOTTOM_MARGIN_DP = DEFAULT_BOTTOM_MARGIN_DP; // 最大位置dp
    /**
     * A negative bottom margin, reached when the offset sits exactly at the threshold.
     */
    public static final Float MIN_BOTTOM_MARGIN_DP = -4f; // 最小位置dp

    /*布局参数*/
    public final FrameLayout.LayoutParams layoutParams;

    public AdVideoImmersiveTipsView(@NonNull Context context) {
        super(context);

        this.context = context;

        // Identity key for the bus, used for both the registration and the unregister in release.
        subscriber = new Object();

        // 初始化布局和findViewById
        LayoutInflater.from(context).inflate(R.layout.swan_ad_immersive_video_tip_view, this);

        // The params are kept in a field so updateMarginForOffset can change bottomMargin on this
        // same object and reapply it.
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = CommonUtils.dp2px(DEFAULT_BOTTOM_MARGIN_DP);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        setLayoutParams(layoutParams);

        arrowView = findViewById(R.id.arrowImage);
        arrowPieView = findViewById(R.id.arrowPieImage);

        guideTextView = findViewById(R.id.guideText);
        // Clicks are forwarded with the arrow as the source view. The listener is read at click
        // time, so setOutClickListener may be called after construction.
        arrowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOutClickListener() != null) {
                    getOutClickListener().onClick(arrowView);
                }
            }
        });

        // 初始化箭头状态
        arrowView.setState(1, true);

        // The subscription starts at construction and stays live until release unregisters it.
        subscribeEvents();
    }

    @Nullable
    public final OnClickListener getOutClickListener() {
        return outClickListener;
    }

    /**
     * 清除当前模式的动画
     */
    public final void clearAnimations(int mode) {
        // Mode 1 clears the arrow as well as the fan, since the fan mode hands over to the arrow
        // after its delay. Any other mode value does nothing.
        switch (mode) {
            case 0:
                // 弯折箭头模式
                arrowView.clearAnimation();
                break;
            case 1:
                // 扇形模式
                arrowView.clearAnimation();
                arrowPieView.clearAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * 更新底部间距
     */
    public final void updateMarginForOffset(float offset) {
        // Example: offset -0.8 gives absOffset 0.8 and progress (0.8 - 0.6) / 0.4 = 0.5, so the
        // margin is -4dp + 16dp * 0.5 = 4dp in pixels. Offset 1 gives 12dp, and offsets under 0.6
        // in size keep the last margin.
        float absOffset = Math.abs(offset);
        if (absOffset < SLIDE_THRESHOLD) {
            return;
        }

        float progress = (Math.abs(offset) - SLIDE_THRESHOLD) / (1.0f - SLIDE_THRESHOLD);
        int maxMarginPx = CommonUtils.dp2px(MAX_BOTTOM_MARGIN_DP);
        int minMarginPx = CommonUtils.dp2px(MIN_BOTTOM_MARGIN_DP);
        // Linear interpolation between the two pixel margins, and the int cast truncates toward
        // zero.
        int currentMarginBottom = (int) (minMarginPx + (maxMarginPx - minMarginPx) * progress);

        layoutParams.bottomMargin = currentMarginBottom;
        // Setting the same params object again makes the view lay out with the new margin.
        setLayoutParams(layoutParams);
    }

    /**
     * 更新竖滑跳转提示动画进度
     */
    public final void updateSlideProgress(float offset) {
        // Clamping to -1..1 keeps progress in updateMarginForOffset within 0..1, so the margin
        // never goes past 12dp.
        if (offset > 1) {
            offset = 1;
        }
        if (offset < -1) {
            offset = -1;
        }
        // The arrow receives the signed offset, while the margin depends only on its size.
        arrowView.setFraction(offset, false);
        updateMarginForOffset(offset);
    }

    /**
     * 订阅事件
     */
    public final void subscribeEvents() {
        // The event's integer type selects the reaction. Types 1 to 5 are handled and any other
        // type is ignored.
        BdEventBus.Companion.getDefault().register(subscriber, AdVideoDetailEvent.class, 1, new Action<AdVideoDetailEvent>() {
            @Override
            public void call(AdVideoDetailEvent event) {
                switch (event.type) {
                    case 1:
                        // Type 1 marks the video as playing and resumes the guide timer if one
                        // exists.
                        videoPlaying = true;
                        if (guideTimer != null) {
                            guideTimer.resume();
                        }
                        break;
                    case 2:
                        videoPlaying = false;
                        // Type 2 cancels the guide timer and hides any visible guide text at once,
                        // without a fade.
                        stopGuideCountdown(false);
                        break;
                    case 3:
                        // 清除当前模式的动画，扇形按钮可见时切换为箭头按钮
                        clearAnimations(displayMode);
                        if (arrowPieView.getVisibility() == View.VISIBLE) {
                            arrowPieView.setVisibility(GONE);
                            arrowView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 4:
                        // Type 4 resumes the countdown only while playing. Otherwise it goes
                        // through stopGuideCountdown, which returns at once when there is no
                        // timer.
                        if (videoPlaying && guideTimer != null) {
                            guideTimer.resume();
                        } else {
                            stopGuideCountdown(false);
                        }
                        break;
                    case 5:
                        // Type 5 pauses the guide timer without changing videoPlaying, so a later
                        // type 4 can resume it.
                        if (guideTimer != null) {
                            guideTimer.pause();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 根据模式切换展示
     */
    public final void applyMode(int mode) {
        // Mode 1 installs the fan's click listener right before showing it, so the fan forwards
        // clicks only after that mode has been applied.
        switch (mode) {
            case 0:
                showArrow();
                break;
            case 1:
                arrowPieView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getOutClickListener() != null) {
                            getOutClickListener().onClick(arrowPieView);
                        }
                    }
                });
                showPieArrow();
                break;
            default:
                break;
        }
    }

    /**
     * 竖滑提示模式--弯折箭头模式
     */
    public final void showArrow() {
        // Showing one button hides the other, so only the arrow is visible when this returns.
        if (arrowPieView.getVisibility() == View.VISIBLE) {
            arrowPieView.setVisibility(GONE);
        }
        if (arrowView.getVisibility() != View.VISIBLE) {
            arrowView.setVisibility(View.VISIBLE);
        }

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.ad_video_guide_arrow_anim);
        arrowView.startAnimation(animation);
    }

    /**
     * 竖滑提示模式--扇形模式
     */
    public final void showPieArrow() {
        if (arrowView.getVisibility() == View.VISIBLE) {
            arrowView.setVisibility(GONE);
        }
        if (arrowPieView.getVisibility() != View.VISIBLE) {
            arrowPieView.setVisibility(View.VISIBLE);
        }

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.ad_video_guide_pie_arrow_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Two seconds after the fan animation ends, a still-visible fan fades from alpha 1
                // to 0 over 500 ms and is set GONE at the end. The arrow becomes visible at that
                // same moment in either case, so both overlap during the fade.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (arrowPieView.getVisibility() == View.VISIBLE) {
                            // setFloatValues below replaces this single target with a 1-to-0
                            // range.
                            ObjectAnimator animator = ObjectAnimator.ofFloat(arrowPieView, "alpha", 1f);
                            animator.setDuration(FADE_DURATION_MS);
                            animator.setFloatValues(1f, 0f);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    arrowPieView.setVisibility(GONE);
                                }
                            });
                            animator.start();
                        }
                        arrowView.setVisibility(View.VISIBLE);
                    }
                }, HIDE_DELAY_MS);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        arrowPieView.startAnimation(animation);
    }

    /**
     * 延迟指定秒数后展示对应模式的跳转提示，延迟小于0时不展示
     */
    public void startGuide(int delayTime, int mode) {
        // displayMode is stored before the delay checks, so even a negative delay changes which
        // animations clearAnimations targets.
        displayMode = mode;

        if (delayTime < 0) {
            // 不展示
            return;
        }

        if (delayTime == 0) {
            // 立即展示
            applyMode(mode);
            return;
        }

        // With a one-second delay into fan mode, the arrow is hidden for the wait. Longer delays
        // leave it as it is.
        if (delayTime == 1 && mode == 1) {
            // 扇形模式下先隐藏箭头按钮
            arrowView.setVisibility(GONE);
        }

        // A pending switch wins: while modeSwitchTimer exists, a new call only updates displayMode
        // (and the hiding above), and its mode is never applied.
        if (modeSwitchTimer != null) {
            return;
        }

        // Example: delayTime 3 gives a 3000 ms countdown with 1000 ms ticks. int times Long is
        // computed as long, so the product does not overflow int. onFinish applies the mode
        // captured from this call and clears the field so a later call can start a new timer.
        modeSwitchTimer = new CountDownTimer(delayTime * ONE_SECOND_MS, ONE_SECOND_MS);
        modeSwitchTimer.setStatusListener(new CountDownTimer.StatusListener() {
            @Override
            public void onFinish() {
                applyMode(mode);
                modeSwitchTimer.cancel();
                modeSwitchTimer = null;
            }
        });
        modeSwitchTimer.start();
    }

    /**
     * 释放资源
     */
    public void release() {
        // Animations are cleared first, then the bus subscription is removed so no later event
        // reaches the view, and then both timers are cancelled and dropped.
        resetAnimations(); // 释放动画资源
        BdEventBus.Companion.getDefault().unregister(subscriber);
        if (modeSwitchTimer != null) {
            modeSwitchTimer.cancel();
            modeSwitchTimer = null;
        }
        if (guideTimer != null) {
            guideTimer.cancel();
            guideTimer = null;
        }
    }

    /**
     * 清除文案动画引用及当前模式的跳转提示动画
     */
    public final void resetAnimations() {
        // Only the reference is dropped here. A running text animator is not cancelled.
        if (guideAnimator != null) {
            guideAnimator = null;
        }
        clearAnimations(displayMode);
    }

    /**
     * 设置跳转文案的可见性
     */
    public final void setGuideTextVisible(boolean show, boolean animate) {
        int visibility = show ? View.VISIBLE : View.GONE;
        // An early return when the text already has the target visibility means a repeated call
        // never restarts a fade.
        if (guideTextView.getVisibility() == visibility) {
            return;
        }
        // 无动画
        if (!animate) {
            guideTextView.setVisibility(visibility);
            return;
        }
        // 有动画
        if (guideAnimator != null && guideAnimator.isRunning()) {
            guideAnimator.cancel();
            guideAnimator = null;
        }
        guideAnimator = ObjectAnimator.ofFloat(guideTextView, "alpha", 1f);
        guideAnimator.setDuration(FADE_DURATION_MS);

        if (show) {
            guideAnimator.setFloatValues(0f, 1f);
            // For a fade-in the text turns VISIBLE before animating. For a fade-out it turns GONE
            // only when the animator ends.
            guideTextView.setVisibility(View.VISIBLE);
        } else {
            guideAnimator.setFloatValues(1f, 0f);
            guideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(@Nullable Animator animation) {
                    guideTextView.setVisibility(GONE);
                }
            });
        }
        guideAnimator.start();
    }

    /*****************************************封装方法，供外部使用 start**********************************************/

    public final void setOutClickListener(@Nullable OnClickListener listener) {
        outClickListener = listener;
    }

    /**
     * 启动跳转文案倒计时：开始时显示文案，结束时隐藏文案
     */
    public void startGuideCountdown(int durationSec) {
        // Only one countdown runs at a time, and the duration is in seconds, so 5 gives 5000 ms
        // with 1000 ms ticks.
        if (guideTimer != null) {
            return;
        }
        guideTimer = new CountDownTimer(durationSec * ONE_SECOND_MS, ONE_SECOND_MS);
        guideTimer.setStatusListener(new CountDownTimer.StatusListener() {
            @Override
            public void onStart() {
                // The text fades in when the timer starts and fades out when it runs out, so it
                // shows for about durationSec seconds.
                setGuideTextVisible(true, true);
            }

            @Override
            public void onFinish() {
                setGuideTextVisible(false, true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The guide text keeps its wording while the countdown runs.
            }
        });
        guideTimer.start();
    }

    /**
     * 取消计时，并按需以动画隐藏跳转文案
     */
    public final void stopGuideCountdown(boolean playAnimator) {
        // With no timer there is nothing to stop, and any visible guide text stays as it is.
        if (guideTimer == null) {
            return;
        }
        guideTimer.cancel();
        // The text is looked up again by id and hidden only when currently visible, with or
        // without a fade depending on playAnimator.
        if (((TextView) findViewById(R.id.guideText)).getVisibility() == VISIBLE) {
            setGuideTextVisible(false, playAnimator);
        }
    }

    /*****************************************封装方法，供外部使用 end**********************************************/
}
