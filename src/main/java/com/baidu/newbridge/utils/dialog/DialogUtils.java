/*
 * Builds a full-screen promotional dialog with a remote image, plus an animation that shrinks the
 * image toward an anchor view before dismissing. showActiveDialog sizes the image from the config
 * and forwards image clicks to the caller's listener. The close button dismisses at once, unless
 * the config's floating sphere is on; then animateDismiss sends the image to the anchor's center.
 * runDismissAnimation moves, scales and fades the target over 500 ms, reports onDismiss near the
 * end, and dismisses the dialog when the animation finishes. onShow is reported right after show
 * returns without error.
 */
package com.baidu.newbridge.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.mine.config.listener.OnShowListener;
import com.baidu.newbridge.mine.config.model.MarketDialogConfigModel;

/**
 * 创建dialog
 *
 */
public class DialogUtils {


    /**
     * 关闭动画
     *
     * @param target
     * @param endX
     * @param endY
     */
    public static void runDismissAnimation(final Dialog dialog, final View target,
                                            final View checkView,
                                            final int endX, final int endY, final OnShowListener showListener) {
        // The starting center comes from the view's position and size; half the size is subtracted
        // again in each frame, so the center moves in a straight line.
        final int startCenterX = (int) (target.getX() + target.getWidth() / 2);
        final int startCenterY = (int) (target.getY() + target.getHeight() / 2);
        final int width = target.getWidth();
        final int height = target.getHeight();
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Scale goes from 1 down to 0.1; at the halfway point it is 0.55.
                float scale = (float) (1 + -1 * 0.9 * interpolatedTime);
                target.setX(startCenterX + (endX - startCenterX) * interpolatedTime - width / 2);
                target.setY(startCenterY + (endY - startCenterY) * interpolatedTime - height / 2);
                target.setScaleX(scale);
                target.setScaleY(scale);
                // Alpha fades from fully opaque to fully transparent along with the move.
                target.setAlpha(1 + -1 * interpolatedTime);
                // Past 70% of the animation, onDismiss runs on every frame while checkView is not
                // visible. Listeners therefore get it more than once.
                if (interpolatedTime > 0.7d) {
                    //完成70%关闭背景
                    if (checkView.getVisibility() != View.VISIBLE && showListener != null) {
                        showListener.onDismiss(null);
                    }
                }
            }
        };
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Any exception from dismiss is printed and swallowed, not thrown out of the
                // animation callback.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // With 500 ms, the 70% point is reached after 350 ms.
        animation.setDuration(500);
        // The animation is attached and then started on the target.
        target.setAnimation(animation);
        target.startAnimation(animation);
    }

    /**
     * 运营广告弹窗
     *
     * @param context
     * @return
     */
    public static Dialog showActiveDialog(final Context context, final View anchorView, final MarketDialogConfigModel config, final View.OnClickListener onClickListener,
                                          final OnShowListener showListener) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_name_card_active, null);
        AImageView imageView = view.findViewById(R.id.img_active);
        // The image is the screen width minus 35dp on each side; e.g. a 1080px screen at density 3
        // gives 1080 - 210 = 870px.
        int imgWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 35) * 2;
        // Height keeps the configured aspect ratio: 600×400 at 870px wide gives 400×870/600 = 580.
        // Multiplying first keeps integer precision, and the configured width must not be zero.
        int imgHeight = config.getB2bPopupShowImgHeight() * imgWidth / config.getB2bPopupShowImgWidth();
        imageView.getLayoutParams().width = imgWidth;
        imageView.getLayoutParams().height = imgHeight;
        imageView.setImageURI(config.getB2bPopupShowImgUrl());
        final Dialog card = new Dialog(context, R.style.NameCardDialog);
        card.setContentView(view);
        WindowManager.LayoutParams params = card.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        card.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // With cancel and outside-touch both off, only the close button or an image tap closes the
        // dialog.
        card.setCancelable(false);
        card.getWindow().setAttributes(params);
        // Setting the status bar color needs API 21 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            card.getWindow().setStatusBarColor(context.getResources().getColor(R.color.bridge_title_bar));
        }
        card.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content background is cleared so that only the shrinking image stays visible
                // during the animation.
                card.findViewById(com.baidu.hybrid.R.id.dialog_content).setBackgroundResource(com.baidu.hybrid.R.color.transparent);
                int[] location = new int[2];
                // The end point is the anchor's center in screen coordinates.
                anchorView.getLocationOnScreen(location);
                int endX = location[0] + anchorView.getWidth() / 2;
                int endY = location[1] + anchorView.getHeight() / 2;
                View imgView = card.findViewById(R.id.img_active);
                // The close button is hidden so it is not shown while the image animates.
                card.findViewById(R.id.img_close).setVisibility(View.INVISIBLE);
                boolean canDismiss = false;
                // Without a sphere config the dialog closes at once, with no animation and no
                // onDismiss call.
                if (config.getSphere() == null) {
                    card.dismiss();
                } else {
                    // Only the value 1 counts as enabled; anything else closes at once.
                    boolean showIconSphere = config.getSphere().getB2bLevitatedSphereShowOn() == 1;
                    //悬浮球开启
                    if (showIconSphere) {
                        canDismiss = true;
                    } else {
                        //未开启 直接关闭弹窗
                        card.dismiss();
                    }
                }
                if (canDismiss) {
                    // The anchor is passed as checkView, so onDismiss is reported only while the
                    // anchor is not visible.
                    animateDismiss(card, imgView, anchorView, endX, endY, showListener);
                }
            }
        });
        view.findViewById(R.id.img_active).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                // The dialog is closed after forwarding the click, whether or not a listener was
                // given.
                card.dismiss();
            }
        });
        // onShow runs only if show did not throw; a failed show is printed and the dialog is still
        // returned.
        try {
            card.show();
            if (showListener != null) {
                showListener.onShow(config);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return card;
    }

    /**
     * Passes all arguments unchanged to runDismissAnimation.
     */
    public static void animateDismiss(Dialog dialog, View target, final View checkView, int endX, int endY, OnShowListener showListener) {
        runDismissAnimation(dialog, target, checkView, endX, endY, showListener);
    }
}
