/*
 * Hosts an embedded mini-app page as a bottom sheet whose vertical position is its top margin
 * inside a FrameLayout, with a half-open line and a full-screen line at margin 0. Touches pass
 * through onInterceptTouchEvent and shouldHandleTouch into onTouchEvent, where moveByDelta drags
 * the sheet and settleAfterDrag either animates it to the snap line from computeSnapPosition or
 * closes it. Each move or animation frame refreshes the mask, action bar menu, handle line, frame
 * top margin and outline from the same margin value. setRuntimeConfig and slideIn set the
 * geometry, setScreenState records the state and tells the container, and bindActivity must run
 * before any of these because they use the activity's views.
 */
package com.baidu.swan.apps.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.api.callbacks.SwanLifecycleCallback;
import com.baidu.swan.api.models.SwanAppLifecycleEvent;
import com.baidu.swan.apps.R;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.core.turbo.SwanAppCoreRuntime;
import com.baidu.swan.apps.display.SwanDisplayChangeEvent;
import com.baidu.swan.apps.embed.model.SwanAppRuntimeConfig;
import com.baidu.swan.apps.embed.page.ISwanPageManager;
import com.baidu.swan.apps.framework.ISwanFrameContainer;
import com.baidu.swan.apps.framework.SwanFrameConfig;
import com.baidu.swan.apps.framework.apps.INightModeChanged;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.process.messaging.SwanAppMessenger;
import com.baidu.swan.apps.process.messaging.SwanMsgCooker;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.skin.SwanAppSkinDecorator;
import com.baidu.swan.apps.system.vibrate.utils.SwanAppVibrateManager;
import com.baidu.swan.apps.util.SwanAppUIUtils;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.apps.view.Immersion.SwanAppImmersionHelper;
import com.baidu.swan.menu.MenuCubicBezierInterpolator;
import com.baidu.swan.utils.SwanAppFoldScreenAdaptUtils;

public class SwanAppHalfScreenView extends SwanAppEmbedWrapperView implements INightModeChanged {

    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;
    private static final String TAG = "SwanAppHalfScreenView";
    public Activity activity;
    /**
     * Raw display width, used with the fold-screen adapted width to derive the default half-open
     * line.
     */
    public int screenWidth;
    public int screenHeight;
    public int foldAdaptWidth;
    /**
     * Layout height the sheet keeps while below the half-open line, so it slides down at a fixed
     * size instead of shrinking; it starts at containerHeight plus 30dp and is replaced by the
     * measured height after the first layout.
     */
    public int halfHeight;
    // half mode top margin
    public int halfTopMargin;
    /**
     * Height the sheet occupies when resting at the half-open line, always screenHeight minus
     * halfTopMargin when set here.
     */
    public int containerHeight;
    /**
     * Frame top margin used in half state: MARGIN_SMALL in display mode "2", else 0.
     */
    public int actionBarMargin;
    /**
     * True once the current gesture was claimed by this view; from then on onInterceptTouchEvent
     * keeps returning true until the next ACTION_DOWN.
     */
    public boolean touchHandled;
    public float downRawY;
    public float downRawX;
    public ShadowRoundRectView lineView;
    public View maskView;

    public SwanAppActionBar actionBar;
    /**
     * Alpha the action bar had before dragging started, restored on the next ACTION_DOWN and used
     * as the upper bound while fading the right menu.
     */
    public float actionBarAlpha;

    /**
     * Last raw Y used for drag deltas, with -1 meaning no reference yet.
     */
    public float touchDownY = -1f;
    public VelocityTracker velocityTracker;
    // 当前是否为圆角轮廓
    public boolean outlineApplied;

    /**
     * "1" keeps the sheet at or below the half-open line; "2" also allows dragging up to full
     * screen.
     */
    public String displayMode = "1";
    /**
     * Set by setScreenState to "half", "full" or "close"; it starts as "open", which matches none
     * of the states the drag logic checks.
     */
    public String screenState = "open";

    public static final int MARGIN_SMALL = SwanAppUIUtils.dp2px(7f);
    public static final float CORNER_RADIUS = SwanAppUIUtils.dp2pxf(18f);
    public static final float FLING_VELOCITY = SwanAppUIUtils.dp2px(3500f);
    public static final int STATUS_BAR_HEIGHT = SwanAppUIUtils.getStatusBarHeight();
    public static final int MIN_HALF_HEIGHT = SwanAppUIUtils.dp2px(261f);

    public SwanAppSkinDecorator skinDecorator = null;

    /**
     * Display state captured when a drag is claimed, later merged with the state after the sheet
     * settles.
     */
    public SwanDisplayChangeEvent displayChangeEvent;

    public SwanAppHalfScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Computes default geometry from the screen size, e.g. width 1080 and status bar 72 give
     * halfTopMargin 72 + (int)(1080 * 0.5625) = 679, and with height 2340 containerHeight 1661.
     * outlineApplied starts false, so setRoundedOutline(true) installs the rounded provider, and
     * clipping makes children follow the rounded corners.
     */
    public SwanAppHalfScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenWidth = SwanAppUIUtils.getDisplayWidth(AppRuntime.getAppContext());
        screenHeight = SwanAppController.getInstance().getScreenSize().second;
        foldAdaptWidth = SwanAppFoldScreenAdaptUtils.getAdaptedWidth(screenWidth, screenHeight);
        halfTopMargin = STATUS_BAR_HEIGHT + (int) ((SwanAppFoldScreenAdaptUtils.isFoldScreen() ?
                foldAdaptWidth : screenWidth) * 0.5625f);
        containerHeight = screenHeight - halfTopMargin;
        touchDownY = -1f;
        displayMode = "1";
        screenState = "open";
        skinDecorator = null;
        actionBarAlpha = 1f;
        halfHeight = containerHeight + SwanAppUIUtils.dp2px(30f);
        setRoundedOutline(true);
        setClipToOutline(true);
    }

    /**
     * Order matters only in that each init looks up views in this activity; initEmbedCallback
     * dereferences the embed view found there, so the activity layout is expected to contain it.
     */
    public void bindActivity(@NonNull Activity activity) {
        this.activity = activity;
        initMaskView();
        initLineView();
        initEmbedCallback();
    }

    /**
     * Returns the action bar of the page now on top, or null when no page manager or page exists.
     */
    private SwanAppActionBar getActionBar() {
        ISwanPageManager swanPageManager = SwanAppController.getInstance().getSwanPageManager();
        if (swanPageManager == null) {
            return null;
        }
        SwanAppBaseFragment fragment = swanPageManager.getCurrentFragment();
        if (fragment == null) {
            return null;
        }
        return fragment.getSwanAppActionBar();
    }

    /**
     * Same derivation as the constructor, but the height comes from the activity's display size,
     * so the activity must already be bound.
     */
    public final void updateScreenSize() {
        screenWidth = SwanAppUIUtils.getDisplayWidth(AppRuntime.getAppContext());
        screenHeight = (int) SwanAppUIUtils.getDisplaySize(activity).second;
        foldAdaptWidth = SwanAppFoldScreenAdaptUtils.getAdaptedWidth(screenWidth, screenHeight);
        halfTopMargin = STATUS_BAR_HEIGHT
                + (int) ((SwanAppFoldScreenAdaptUtils.isFoldScreen() ? foldAdaptWidth : screenWidth) * 0.5625f);
        containerHeight = screenHeight - halfTopMargin;
        halfHeight = containerHeight + SwanAppUIUtils.dp2px(30f);
    }

    /**
     * A fresh interpolator per animation, shared by the drag settle and the slide in and out
     * animations.
     */
    private Interpolator getBezierInterpolator() {
        return new MenuCubicBezierInterpolator(0.41F, 0.05F, 0.1F,
                1.0F);
    }

    public final void initEmbedCallback() {
        embedView = activity.findViewById(R.id.swan_app_embed_view);
        // Exit and close both dismiss through the slide-out animation rather than finishing at
        // once; night mode and line style changes are forwarded to this view.
        embedView.setEmbedCallback(new SwanLifecycleCallback() {
            @Override
            public void onExit(SwanAppLifecycleEvent event) {
                slideOutAndFinish(activity);
            }

            @Override
            public void onClose(SwanAppLifecycleEvent event) {
                slideOutAndFinish(activity);
            }

            @Override
            public void onNightModeChanged(SwanAppLifecycleEvent event) {
                onNightModeCoverChanged(event.isNightMode, event.needNotify);
            }

            @Override
            public void onLineStyleChanged(SwanAppLifecycleEvent event) {
                setLineViewBg(event.isDarkBackground);
            }
        });
    }

    public final void initMaskView() {
        // Tapping the dimmed area outside the sheet dismisses it; a layout without the mask view
        // simply loses that behaviour.
        maskView = activity.findViewById(R.id.swan_app_half_activity_mask);
        if (maskView == null) {
            return;
        }
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideOutAndFinish(activity);
            }
        });
    }

    public final void initLineView() {
        lineView = activity.findViewById(R.id.swan_app_half_screen_line_view);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tracker lives only while attached, so onTouchEvent and settleAfterDrag check it for
        // null.
        velocityTracker = VelocityTracker.obtain();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void release() {
        super.release();
        setScreenState("close", true);
        activity = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Multi-touch gestures are always left to the children.
        if (ev.getPointerCount() > 1) {
            return false;
        }
        int action = ev.getAction();
        // Once a gesture is claimed, later events skip this block and fall to the final return
        // true, so the rest of the gesture goes to onTouchEvent.
        if (action == MotionEvent.ACTION_DOWN || !touchHandled) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downRawY = ev.getRawY();
                    downRawX = ev.getRawX();
                    touchHandled = false;
                    // Restores the menu alpha left by the previous drag and drops the cached bar,
                    // so the next drag reads the bar of whatever page is then on top.
                    if (actionBar != null) {
                        actionBar.setRightMenuAlpha(actionBarAlpha);
                        actionBar = null;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaY = ev.getRawY() - downRawY;
                    float deltaX = ev.getRawX() - downRawX;
                    float absY = Math.abs(deltaY);
                    // A tie counts as horizontal, so only clearly vertical moves can start a sheet
                    // drag.
                    if (Math.abs(deltaX) >= absY) {
                        // 左右滑动返回不下滑关闭半屏，return false，交给子页面或者Activity处理
                        return false;
                    }
                    // Moves of 8 px or less are ignored and keep the original down point, so small
                    // moves add up until they pass the slop.
                    if (absY > 8f) {
                        downRawY = ev.getRawY();
                        downRawX = ev.getRawX();
                        touchHandled = shouldHandleTouch(ev, deltaY < 0);
                        if (touchHandled) {
                            // Captures the display state before the sheet moves;
                            // dispatchDisplayChange merges it with the state after settling.
                            displayChangeEvent = SwanDisplayChangeEvent.snapshot();
                        }
                        if (DEBUG) {
                            Log.d(TAG, "onInterceptTouchEvent mHandledTouchEvent:" + touchHandled);
                        }
                    }
                    break;
            }
            return touchHandled;
        }
        return true;
    }

    /**
     * Order of checks: upward swipes are refused in mode "1" or full state and otherwise always
     * claimed; downward swipes are claimed over the status bar plus action bar band, and elsewhere
     * only when the current page does not consume the event. With no page manager or page, a
     * downward swipe below that band is left alone.
     */
    public final boolean shouldHandleTouch(MotionEvent event, boolean isSwipeUp) {
        // 固定模式下不处理上滑
        if (TextUtils.equals(displayMode, "1") && isSwipeUp) {
            return false;
        }
        if (TextUtils.equals(screenState, "full")
                && isSwipeUp) {
            return false;
        }
        // 上滑时统一交给拖动处理
        if (isSwipeUp) {
            return true;
        }
        // 触摸点位于 ActionBar 区域时拦截
        float actionBarHeight = SwanAppUIUtils.getStatusBarHeight()
                + SwanAppRuntime.getAppContext().getResources().getDimensionPixelSize(R.dimen.aiapps_normal_base_action_bar_height);
        // getY is relative to this view, so the band is measured from the sheet's own top edge.
        if (event.getY() < actionBarHeight) {
            return true;
        }
        ISwanPageManager swanPageManager = SwanAppController.getInstance().getSwanPageManager();
        if (swanPageManager == null) {
            return false;
        }
        SwanAppBaseFragment fragment = swanPageManager.getCurrentFragment();
        if (fragment == null) {
            return false;
        }
        // 页面自身处理该触摸事件时不拦截
        if (fragment.consumeTouchEvent(event, false)) {
            return false;
        }
        return true;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is recorded so settleAfterDrag can read the fling velocity at release.
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }
        float currentY = event.getRawY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = currentY;
                break;
            case MotionEvent.ACTION_MOVE:
                // When the gesture was taken over mid-stream, no ACTION_DOWN reached this method,
                // so the first move only seeds the reference and does not move the sheet.
                if (touchDownY == -1f) {
                    touchDownY = currentY;
                    return true;
                }
                float deltaY = currentY - touchDownY;
                // The reference resets only after a step over 8 px, so movement arrives in steps;
                // e.g. moves of 5 then 6 px give one 11 px step.
                if (Math.abs(deltaY) > 8f) {
                    touchDownY = currentY;
                    moveByDelta(deltaY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the reference lets the next gesture start cleanly even if it begins
                // with a move.
                touchDownY = -1f;
                settleAfterDrag();
                break;
        }
        return true;
    }

    /**
     * Clamps to [0, screenHeight], then applies the mode limits: in mode "1" nothing above
     * halfTopMargin, e.g. 400 becomes 679; in mode "2" while full, nothing below halfTopMargin, so
     * one drag from full can reach at most the half-open line.
     */
    public final float clampTopMargin(float topMargin) {
        if (topMargin < 0f) {
            topMargin = 0f;
        }
        if (topMargin > screenHeight) {
            topMargin = screenHeight;
        }

        // 固定模式下不能拖动到半屏位置以上
        if (TextUtils.equals(displayMode, "1")) {
            if (topMargin < halfTopMargin) {
                return halfTopMargin;
            }
        }
        // 全屏状态下最多拖动到半屏位置
        if (TextUtils.equals(displayMode, "2")
                && TextUtils.equals(screenState, "full")) {
            if (topMargin > halfTopMargin) {
                return halfTopMargin;
            }
        }
        return topMargin;
    }

    public final void moveByDelta(float deltaY) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        int oldTopMargin = params.topMargin;
        // Adds the raw delta to the current margin; positive deltas move the sheet down.
        int newTopMargin = (int) clampTopMargin(oldTopMargin + deltaY);
        // When clamping leaves the margin unchanged, no layout pass or visual update happens.
        if (newTopMargin == oldTopMargin) {
            return;
        }

        params.topMargin = newTopMargin;
        // Below the half-open line a MATCH_PARENT child would shrink by its top margin, so the
        // height is pinned once to the measured height, or halfHeight before layout; above it the
        // sheet fills the rest of the parent.
        if (newTopMargin > halfTopMargin) {
            if (params.height <= 0) {
                params.height = getHeight() > 0 ?
                        getHeight() : halfHeight;
                if (DEBUG) {
                    Log.d(TAG, "getHeight=" + getHeight());
                }
            }
        } else {
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        setLayoutParams(params);
        // Every visual that tracks position is derived from the new margin in the same step;
        // settleAfterDrag's animation repeats this sequence.
        setMaskAlpha(params.topMargin);
        setMenuBtnAlpha(params.topMargin);
        setLineViewAlpha(params.topMargin);
        setActionBarTopMargin(params.topMargin);
        setViewOutline(params.topMargin);
    }

    /**
     * Below the half-open line the mask fades linearly from 0.5 to 0 across containerHeight; e.g.
     * margin 679 + 830 gives ratio about 0.5 and alpha about 0.25. At or above that line max is
     * 0.5 and the result stays 0.5.
     */
    private void setMaskAlpha(int curTopMargin) {
        if (maskView == null) {
            return;
        }

        float alpha;
        float max = 0f;
        if (curTopMargin >= halfTopMargin) {
            alpha = (curTopMargin - halfTopMargin) / (float) containerHeight;
        } else {
            max = 0.5f;
            alpha = curTopMargin / (float) halfTopMargin;
        }
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 1) {
            alpha = 1;
        }
        alpha = 1 - alpha;
        maskView.setAlpha(max + (0.5f - max) * alpha);
    }

    /**
     * The bar is fetched once per drag and its starting alpha saved, so fading never exceeds the
     * page's own alpha.
     */
    private void setMenuBtnAlpha(int curTopMargin) {
        if (actionBar == null) {
            actionBar = getActionBar();
            if (actionBar != null) {
                actionBarAlpha = actionBar.getAlpha();
            }
        }
        if (actionBar == null) {
            return;
        }

        // With halfTopMargin 679 the threshold is 169.75: at margin 100 the bar is in full-screen
        // mode with menu alpha (169.75 - 100) / 169.75 ≈ 0.41 of the saved alpha; at 250 it is not
        // and alpha is about 0.47; above 339.5 the saved alpha returns.
        float threshold = halfTopMargin / 4f;
        if (curTopMargin <= threshold) {
            actionBar.setFullScreenMode(true);
            float alpha = (threshold - curTopMargin) / threshold * actionBarAlpha;
            actionBar.setRightMenuAlpha(alpha);
        } else if (curTopMargin <= 2 * threshold) {
            actionBar.setFullScreenMode(false);
            float alpha = (curTopMargin - threshold) / threshold * actionBarAlpha;
            actionBar.setRightMenuAlpha(alpha);
        } else {
            // 恢复到初始透明度
            actionBar.setRightMenuAlpha(actionBarAlpha);
        }
    }

    private void setLineViewAlpha(int curTopMargin) {
        if (lineView == null) {
            return;
        }
        // Uses the same bands as the menu fade: hidden in the top quarter of the half-open margin,
        // fading in over the second quarter, fully shown below.
        float threshold = halfTopMargin / 4f;
        if (curTopMargin <= threshold) {
            lineView.setAlpha(0);
        } else if (curTopMargin <= 2 * threshold) {
            lineView.setAlpha((curTopMargin - threshold) / threshold);
        } else {
            lineView.setAlpha(1);
        }
    }

    /**
     * A dark background gets a light line with a stroke shadow; otherwise a dark line with no
     * shadow.
     */
    private void setLineViewBg(boolean isNightMode) {
        if (DEBUG) {
            Log.d(TAG, "setLineViewBg:" + isNightMode);
        }
        if (lineView == null) {
            return;
        }
        if (isNightMode) {
            lineView.setShadowColor(AppRuntime.getAppContext().getResources()
                    .getColor(R.color.swan_app_half_screen_line_stoke));
            lineView.setColor(AppRuntime.getAppContext().getResources()
                    .getColor(R.color.swan_app_half_screen_line_white));
        } else {
            lineView.setShadowColor(Color.TRANSPARENT);
            lineView.setColor(AppRuntime.getAppContext().getResources()
                    .getColor(R.color.swan_app_half_screen_line_dark));
        }
    }

    // 切换圆角/直角轮廓，状态变化时返回 true
    public final boolean setRoundedOutline(boolean isRounded) {
        // Returns false without touching the provider when the requested shape is already in
        // place, which lets callers react only to real changes.
        if (outlineApplied == isRounded) {
            return false;
        }
        outlineApplied = isRounded;
        if (isRounded) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), CORNER_RADIUS);
                }
            });
        } else {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 0f);
                }
            });
        }
        return true;
    }

    /**
     * Square corners only when the sheet touches the top edge; moving away from it restores
     * rounding and vibrates once, because setRoundedOutline reports true only on that change.
     */
    private void setViewOutline(int curTopMargin) {
        if (curTopMargin <= 0) {
            setRoundedOutline(false);
        } else {
            if (setRoundedOutline(true)) {
                SwanAppVibrateManager.getInstance().vibrate();
            }
        }
    }

    /**
     * Order of decisions: a fast downward fling closes the sheet, but only in half state and below
     * the half-open line; then a close target closes it; a sheet already on its target only
     * updates state; otherwise it animates to the target over 160 ms.
     */
    public final void settleAfterDrag() {
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        final int curTopMargin = params.topMargin;
        // Computed before the fling check so the animation target reflects the release position.
        final int target = computeSnapPosition(curTopMargin);
        if (velocityTracker != null && curTopMargin > halfTopMargin
                && TextUtils.equals(screenState, "half")) {
            // Units of 1000 give pixels per second; positive Y velocity means downward, compared
            // with FLING_VELOCITY of 3500dp.
            velocityTracker.computeCurrentVelocity(1000);
            if (velocityTracker.getYVelocity() > FLING_VELOCITY) {
                slideOutAndFinish(activity);
                return;
            }
        }
        if (target == screenHeight) {
            slideOutAndFinish(activity);
            return;
        }
        // Skipping the animator avoids a zero-length animation and still records the state.
        if (curTopMargin == target) {
            snapToPosition(target);
            return;
        }

        // The target is final, so the end and cancel callbacks snap to the same line even if
        // frames were skipped.
        ValueAnimator animator = ValueAnimator.ofInt(curTopMargin, target);
        animator.setInterpolator(getBezierInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.topMargin = (int) animation.getAnimatedValue();
                if (params.topMargin > halfTopMargin) {
                    if (params.height <= 0) {
                        params.height = getHeight() > 0 ?
                                getHeight() : halfHeight;
                        if (DEBUG) {
                            Log.d(TAG, "getHeight=" + getHeight());
                        }
                    }
                } else {
                    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                }
                setLayoutParams(params);
                setMaskAlpha(params.topMargin);
                setMenuBtnAlpha(params.topMargin);
                setLineViewAlpha(params.topMargin);
                setActionBarTopMargin(params.topMargin);
                setViewOutline(params.topMargin);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                snapToPosition(target);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                snapToPosition(target);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(160);
        animator.start();
    }

    /**
     * Mode "1": with containerHeight 1661 and halfTopMargin 679, releases at or above 679 + 415.25
     * = 1094.25 return to half, lower ones return screenHeight, which means close.
     */
    public final int computeSnapPosition(int curTopMargin) {
        int targetPosition;
        if (TextUtils.equals(displayMode, "1")) {
            // 固定模式下，下滑超过容器高度四分之一时关闭，否则回到半屏
            float threshold = containerHeight / 4f;
            if (curTopMargin <= halfTopMargin + threshold) {
                targetPosition = halfTopMargin;
            } else {
                targetPosition = screenHeight;
            }
        } else if (TextUtils.equals(displayMode, "2")) {
            // Mode "2" with halfTopMargin 679 gives threshold 169.75: at or above 169.75 goes
            // full; up to 509.25 goes full from half state and half otherwise; up to 1094.25 goes
            // half; anything lower closes. Other modes always return to half.
            float threshold = halfTopMargin / 4f;

            if (curTopMargin <= threshold) {
                // 位于半屏位置四分之一以内时，吸附到全屏
                targetPosition = 0;
            } else if (curTopMargin <= 3 * threshold) {
                // 位于半屏位置四分之一到四分之三之间时，
                // 若上一状态为半屏，则吸附到全屏；否则吸附到半屏
                if (TextUtils.equals(screenState, "half")) {
                    targetPosition = 0;
                } else {
                    targetPosition = halfTopMargin;
                }
            } else if (curTopMargin <= halfTopMargin + containerHeight / 4f) {
                targetPosition = halfTopMargin;
            } else {
                // 下滑超过容器高度四分之一，页面关闭
                targetPosition = screenHeight;
            }
        } else {
            targetPosition = halfTopMargin;
        }
        return targetPosition;
    }

    /**
     * Only the half-open and full-screen lines map to states; other targets, such as screenHeight,
     * leave the state unchanged.
     */
    public final void snapToPosition(int targetPosition) {
        if (targetPosition == halfTopMargin) {
            setScreenState("half", true);
        } else if (targetPosition == 0) {
            setScreenState("full", true);
        }
    }

    /**
     * Recomputes geometry first so the entry animation uses the current screen and configuration;
     * runtimeConfig is read as already set by setRuntimeConfig.
     */
    public void slideIn() {
        updateScreenSize();
        setContainerHeight(runtimeConfig);
        // Slides from one own height below to the final place over 320 ms; half state is set at
        // the end with fromSwipe false, so no display change is dispatched on entry.
        TranslateAnimation outAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                1,
                TranslateAnimation.RELATIVE_TO_SELF,
                0);
        outAnim.setInterpolator(getBezierInterpolator());
        outAnim.setDuration(320);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setScreenState("half", false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(outAnim);
        if (maskView != null) {
            // Fades the mask in to 0.5, the same value setMaskAlpha gives at the half-open line.
            ObjectAnimator animator = ObjectAnimator.ofFloat(maskView,
                    "alpha", 0f, 0.5f);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(320);
            animator.start();
        }
    }

    /**
     * A null activity, such as after release, makes this a no-op.
     */
    public void slideOutAndFinish(final Activity activity) {
        if (activity == null) {
            return;
        }
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                1);
        // Fill-after keeps the sheet off-screen until the activity finishes.
        ta.setFillAfter(true);
        ta.setInterpolator(getBezierInterpolator());
        ta.setDuration(240);
        startAnimation(ta);
        if (maskView != null) {
            ObjectAnimator maskAnim = ObjectAnimator.ofFloat(maskView, "alpha",
                    maskView.getAlpha(), 0f);
            maskAnim.setInterpolator(new LinearInterpolator());
            maskAnim.setDuration(240);
            maskAnim.start();
        }
        // Finishing is delayed by the same 240 ms as the slide and mask fade, so both complete
        // first.
        SwanAppUtils.postOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, 240);
    }

    private void setContainerHeight(SwanAppRuntimeConfig runtimeConfig) {
        if (runtimeConfig == null) {
            return;
        }
        // A customizedScale strictly between 0 and 1 takes priority; missing, unparsable or
        // out-of-range values fall back to halfModeStyle.
        float threshold = 0f;
        if (!TextUtils.isEmpty(runtimeConfig.customizedScale)) {
            try {
                threshold = Float.parseFloat(runtimeConfig.customizedScale);
            } catch (NumberFormatException ignored) {
                if (DEBUG) {
                    Log.d(TAG, "setRuntimeConfig: "
                            + "illegal value passed to \"customizedScale\"");
                }
                threshold = 0f;
            }
        }
        if (threshold > 0 && threshold < 1) {
            // e.g. scale 0.6 with height 2340 gives containerHeight 1404 and halfTopMargin 936.
            containerHeight = (int) (screenHeight * threshold);
            halfTopMargin = screenHeight - containerHeight;
            // 额外预留30dp的高度
            halfHeight = containerHeight + SwanAppUIUtils.dp2px(30f);

            applyTopMargin();
            return;
        }
        String halfModeStyle = runtimeConfig.halfModeStyle;
        switch (halfModeStyle) {
            case "1":
                // Style "1" gives a fixed sheet height of MIN_HALF_HEIGHT regardless of width.
                halfTopMargin = screenHeight - MIN_HALF_HEIGHT;
                containerHeight = screenHeight - halfTopMargin;
                break;
            case "0":
            default:
                // 状态栏高度加上宽度 9/16 的高度
                halfTopMargin = STATUS_BAR_HEIGHT + (int) ((SwanAppFoldScreenAdaptUtils.isFoldScreen() ?
                        foldAdaptWidth : screenWidth) * 0.5625f);
                containerHeight = screenHeight - halfTopMargin;
                break;
        }
        // 额外预留30dp的高度
        halfHeight = containerHeight + SwanAppUIUtils.dp2px(30f);
        // Both branches end by placing the sheet at the new half-open line and remeasuring its
        // height.
        applyTopMargin();
    }

    /**
     * 授予初始高度
     */
    public final void applyTopMargin() {
        // Sets the margin only, then records the real laid-out height once; the listener removes
        // itself after its first call so later layouts do not overwrite halfHeight.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.topMargin = halfTopMargin;
        setLayoutParams(params);

        getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int height = getHeight();
                        if (height > 0) {
                            halfHeight = height;
                        }
                        if (DEBUG) {
                            Log.d(TAG, "mHalfHeight=" + halfHeight
                                    + ";CONTAINER_HEIGHT=" + containerHeight);
                        }
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * Mode is stored before the geometry and margins are derived, and the frame config, mask
     * colour and handle line are then updated to match; the line is visible only in mode "2". A
     * null config changes nothing.
     */
    public void setRuntimeConfig(SwanAppRuntimeConfig config) {
        if (config == null) {
            return;
        }
        runtimeConfig = config;
        displayMode = config.runtimeMode;
        setContainerHeight(config);
        actionBarMargin = TextUtils.equals("2",
                displayMode) ? MARGIN_SMALL : 0;
        if (embedView != null) {
            SwanFrameConfig frameConfig = new SwanFrameConfig();
            frameConfig.topMargin = actionBarMargin;
            frameConfig.screenMode = displayMode;
            embedView.setFrameConfig(frameConfig);
        }
        if (maskView != null) {
            if (config.uiMask) {
                maskView.setBackgroundColor(config.uiMaskColor);
            } else {
                maskView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        if (lineView != null) {
            if (TextUtils.equals("2", displayMode)) {
                lineView.setVisibility(VISIBLE);
            } else {
                lineView.setVisibility(GONE);
            }
        }
    }

    /**
     * Repeated or null states are ignored, so each transition sends its event once. Half and full
     * also set the frame top margin, actionBarMargin or the status bar height, and tell the
     * container; only drag-driven changes dispatch a display change, while close just sends its
     * event.
     */
    public final void setScreenState(String screenState, boolean fromSwipe) {
        if (screenState == null || TextUtils.equals(this.screenState, screenState)) {
            return;
        }
        ISwanFrameContainer swanEmbeddedContainer = Swan.get().getFrameContainer();
        this.screenState = screenState;
        switch (screenState) {
            case "half":
                sendScreenEvent("onHalfScreen");

                if (swanEmbeddedContainer !=null){
                    SwanFrameConfig frameConfig = swanEmbeddedContainer.getFrameConfig();
                    if (frameConfig !=null){
                        frameConfig.topMargin = actionBarMargin;
                    }
                    swanEmbeddedContainer.setScreenStatus("halfScreen");
                }

                if (fromSwipe) {
                    dispatchDisplayChange();
                }
                break;
            case "full":
                sendScreenEvent("onFullScreen");

                if (swanEmbeddedContainer !=null){
                    SwanFrameConfig frameConfig = swanEmbeddedContainer.getFrameConfig();
                    if (frameConfig !=null){
                        frameConfig.topMargin = STATUS_BAR_HEIGHT;
                    }

                    swanEmbeddedContainer.setScreenStatus("fullScreen");
                }

                if (fromSwipe) {
                    dispatchDisplayChange();
                }
                break;
            case "close":
                sendScreenEvent("onScreenClosed");
                break;
        }
    }

    /**
     * Merges the state captured when the drag was claimed with the state now, and dispatches the
     * merged event to the runtime.
     */
    public void dispatchDisplayChange() {
        SwanDisplayChangeEvent oldEvent = displayChangeEvent;
        SwanDisplayChangeEvent event = SwanDisplayChangeEvent.snapshot();
        SwanDisplayChangeEvent newEvent = SwanDisplayChangeEvent.merge(oldEvent, event);
        SwanAppCoreRuntime.getInstance().dispatchDisplayChangeEvent(newEvent);
    }

    /**
     * Near the top the frame margin grows so content clears the status bar: with a 72 px status
     * bar and actionBarMargin 21, margin 0 gives 72 and margin 51 gives 21; above 51 it stays 21.
     */
    private void setActionBarTopMargin(int topMargin) {
        ISwanFrameContainer swanEmbeddedContainer = Swan.get().getFrameContainer();

        if (swanEmbeddedContainer == null) {
            return;
        }

        SwanFrameConfig frameConfig = swanEmbeddedContainer.getFrameConfig();
        if (frameConfig == null) {
            return;
        }

        int marginTop = actionBarMargin;
        if (topMargin <= STATUS_BAR_HEIGHT - actionBarMargin) {
            // 取值范围[actionBarMargin, STATUS_BAR_HEIGHT]
            marginTop = STATUS_BAR_HEIGHT - topMargin;
        }

        // Stops early when nothing changed, so per-frame calls do not touch the page layout.
        if (frameConfig.topMargin == marginTop) {
            return;
        }

        ISwanPageManager swanPageManager = swanEmbeddedContainer.getSwanPageManager();
        if (swanPageManager == null) {
            return;
        }
        SwanAppBaseFragment fragment = swanPageManager.getCurrentFragment();
        if (fragment == null) {
            return;
        }
        SwanAppImmersionHelper immersionHelper = fragment.getImmersionHelper();
        if (immersionHelper == null) {
            return;
        }
        // The frame config changes only after the page and immersion helper are found, so a failed
        // lookup leaves it unchanged and a later call tries again.
        frameConfig.topMargin = marginTop;
        immersionHelper.updateTopMargin(fragment, marginTop);
    }

    @Override
    public void onNightModeCoverChanged(boolean isNightMode, boolean dispatchMsg) {
        // The decorator is created on first use and reused, so the cover is added and removed
        // through the same instance.
        if (skinDecorator == null) {
            skinDecorator = new SwanAppSkinDecorator();
        }
        if (isNightMode) {
            skinDecorator.applyNightCover(this);
        } else {
            skinDecorator.removeNightCover(this);
        }
        // Other processes are told only when the caller asks, which the embed callback passes
        // through as needNotify.
        if (dispatchMsg) {
            // 通知其他进程
            SwanAppMessenger.get().send(
                    new SwanMsgCooker(5)
                            .cook());
        }
    }
}
