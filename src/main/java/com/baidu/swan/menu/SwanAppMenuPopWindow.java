/*
 * Hosts the menu in a full-screen popup made of a dimming mask and a main menu view, with slide
 * and fade animations on show and dismiss. Callers construct it, call initMenuView once to inflate
 * and wire the content, optionally set center mode, then call showMenu, which fills the main menu
 * and runs showMenuInternal. centerMode, fullScreenMode and currentMenuView are shared by the show
 * and dismiss paths, which choose layout and animations from them. Mask and cancel clicks and
 * plain dismiss all go through the animated path; only dismissWithAnimation(false) closes at once.
 */
package com.baidu.swan.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.baidu.swan.utils.SwanAppFoldScreenAdaptUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Function Menu pop window container
 */
class SwanAppMenuPopWindow extends PopupWindow implements View.OnClickListener, DismissCallback {

    public Context context;

    public FrameLayout rootLayout;

    public ISwanAppMenuDecorate decorate;

    public View maskView;

    public MainMenuView mainMenuView;

    public BaseMenuView currentMenuView;

    public View anchorView;

    /**
     * When true, the window is shown unfocusable, switched to immersive fullscreen flags, and only
     * then made focusable again.
     */
    public boolean fullScreenMode = true;

    /**
     * Extra system UI flags ORed into the fullscreen flags at show time.
     */
    public int systemUiFlags = 0;

    /**
     * Makes the menu a centered panel of limited width and adds a fade of the menu to the dismiss
     * animation.
     */
    public boolean centerMode = false;

    /**
     * Starts as a transparent, focusable, outside-touchable, match-parent window with clipping
     * off; on API levels above Q it is also laid out in screen.
     */
    public SwanAppMenuPopWindow(Context context, View anchorView, @Nullable ISwanAppMenuDecorate decorate) {
        super(context);
        this.context = context;
        this.anchorView = anchorView;
        this.decorate = decorate;
        setClippingEnabled(false);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            setLayoutInScreenEnabled(true);
        }
    }

    public void applyDecorate() {
        if (decorate != null) {
            decorate.onDecorateMenu(mainMenuView, centerMode);
        }
    }

    /**
     * false closes immediately without checking isShowing; true animates only a showing window,
     * fading the mask and sliding the current menu down, and dismisses when the set ends.
     */
    public void dismissWithAnimation(boolean hasAnimation) {
        if (!hasAnimation) {
            super.dismiss();
            return;
        }
        if (!isShowing()) {
            return;
        }
        ObjectAnimator maskHideAnim = MenuAnimationUtils.createFadeOutAnimator(maskView);
        ObjectAnimator menuSlideDownAnim = MenuAnimationUtils.createSlideDownAnimator(currentMenuView);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A finishing Activity context skips the dismissal; otherwise a current view other
                // than the main menu is hidden after closing.
                if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                    SwanAppMenuPopWindow.super.dismiss();
                    if (currentMenuView != mainMenuView) {
                        currentMenuView.setVisibility(View.GONE);
                    }
                }
            }
        });
        if (centerMode) {
            animatorSet.playTogether(maskHideAnim, menuSlideDownAnim,
                    MenuAnimationUtils.createFadeOutAnimator(currentMenuView));
        } else {
            animatorSet.playTogether(maskHideAnim, menuSlideDownAnim);
        }
        animatorSet.start();
    }

    /**
     * Must run before showMenu, since it sets maskView, mainMenuView and the content view. Fold
     * adaptation needs the flag, a fold-screen device and an Activity context: the value in
     * marginRight becomes the centered menu layout's width, the screen width when folded,
     * otherwise the menu width.
     */
    public void initMenuView(boolean needFoldScreenAdapt) {
        rootLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.aiapp_menu_layout, null);
        maskView = rootLayout.findViewById(R.id.mask);
        mainMenuView = rootLayout.findViewById(R.id.aiapp_menu_body);
        if (needFoldScreenAdapt && SwanAppFoldScreenAdaptUtils.isFoldScreenDevice() && context instanceof Activity) {
            FrameLayout menuLayout = rootLayout.findViewById(R.id.menu_layout);
            int marginRight = SwanAppFoldScreenAdaptUtils.isScreenFolded((Activity) context)
                    ? SwanAppFoldScreenAdaptUtils.getScreenWidth((Activity) context)
                    : (int) SwanAppFoldScreenAdaptUtils.getMenuWidth((Activity) context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(marginRight,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;

            if (menuLayout != null) {
                menuLayout.setLayoutParams(params);
            }
        }

        maskView.setOnClickListener(this);
        mainMenuView.setClickListener(this);
        mainMenuView.setFitsSystemWindows(true);
        rootLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(rootLayout);
    }

    public void refreshMenu() {
        mainMenuView.refresh();
    }

    public void setCenterMode(boolean enable) {
        centerMode = enable;
    }

    /**
     * oritentation goes to the main menu and is reused for the center-mode width.
     */
    public void showMenu(List<List<SwanAppMenuItem>> itemsList,
                         View footerView,
                         boolean showFeedback,
                         int oritentation) {
        mainMenuView.updateMenu(itemsList, footerView, showFeedback, oritentation, centerMode);
        showMenuInternal(oritentation);
    }

    /**
     * Starts from an invisible mask and a menu pushed down by its own height, then fades and
     * slides both in together.
     */
    public void playEnterAnimation() {
        maskView.setAlpha(0.0f);
        mainMenuView.setTranslationY(mainMenuView.getHeight());

        ObjectAnimator fadeInAnim = MenuAnimationUtils.createMaskFadeInAnimator(maskView, mainMenuView);
        ObjectAnimator menuSlideUpAnim = MenuAnimationUtils.createSlideUpAnimator(mainMenuView);

        List<Animator> animators = new ArrayList<>();
        animators.add(fadeInAnim);
        animators.add(menuSlideUpAnim);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    public final void showMenuInternal(int oritentation) {
        // A second show while visible is ignored, so decoration, reset and animation run once per
        // show.
        if (isShowing()) {
            return;
        }
        applyDecorate();

        mainMenuView.reset();

        currentMenuView = mainMenuView;

        if (fullScreenMode) {
            setFocusable(false);
        }

        // A finishing or destroyed Activity stops the show here, after decoration and reset have
        // run and possibly with focus turned off.
        Activity activity = (Activity) context;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (centerMode) {
            mainMenuView.updateCenterModeLayout();
            FrameLayout.LayoutParams menuLp = (FrameLayout.LayoutParams) mainMenuView.getLayoutParams();
            menuLp.gravity = Gravity.CENTER;
            Resources r = context.getResources();
            DisplayMetrics dm = r.getDisplayMetrics();
            // Orientation 0 takes the shorter screen side, any other value the longer; for 1080 x
            // 2340 that is 1080 or 2340, and the menu width is the smaller of that and the
            // landscape width dimension.
            int screenWidthPixel = oritentation == 0
                    ? Math.min(dm.widthPixels, dm.heightPixels)
                    : Math.max(dm.widthPixels, dm.heightPixels);
            int newMenuWidth = Math.min(
                    context.getResources().getDimensionPixelSize(R.dimen.swanapp_menu_width_in_landscape_device),
                    screenWidthPixel);
            menuLp.width = newMenuWidth;

            mainMenuView.getBgView().setBackgroundResource(R.drawable.swan_app_menu_content_centermode_bg);

            currentMenuView.setAlpha(1.0f);
        }

        showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The flags go on the content view after the window is shown; focus is then restored and
        // update applies it to the shown window.
        if (fullScreenMode) {
            int switchFlag = systemUiFlags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            final View popupRootView = getContentView();
            popupRootView.setSystemUiVisibility(switchFlag);
            setFocusable(true);
            update();
        }
        playEnterAnimation();
    }

    @Override
    public void onClick(View v) {
        // Cancel and mask clicks close with the animation; other ids do nothing.
        int i = v.getId();
        if (i == R.id.cancel || i == R.id.mask) {
            dismissWithAnimation(true);
        }
    }

    @Override
    public void dismiss() {
        dismissWithAnimation(true);
    }
}
