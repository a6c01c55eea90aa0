/*
 * Builds and shows the image dialog for a MarketDialogConfigModel. createContentView sizes the
 * image from the screen width and image type, and wires the optional tip checkbox, the close
 * button and the image click. showDialog puts that view into a full-screen, transparent,
 * non-cancelable Dialog. The checked flag and icon ids are instance state, so each new
 * MarketDialog starts unchecked.
 */
package com.baidu.crm.marketdialog.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.marketdialog.OnMarketDialogClickListener;
import com.baidu.crm.marketdialog.OnMarketDialogShowListener;
import com.baidu.crm.marketdialog.model.MarketDialogConfigModel;
import com.baidu.crm.splash.R;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@SuppressWarnings("all")
public class MarketDialog {

    public boolean checked = false; // 是否勾选确定按钮标识

    public int checkedIconRes = -1; // 勾选后样式

    public int uncheckedIconRes = -1; // 不勾选样式

    public final View createContentView(final Context context, final MarketDialogConfigModel config,
                                   final OnMarketDialogClickListener listener, final Dialog dialog) {
        // typeWidthPercent is a pixel width: screen width minus a margin on each side, 35 dp for
        // type 1 and 48 dp for type 2; other types return null.
        float typeWidthPercent;
        float typeHeightRatio;
        if (config.getImageType() == 1) {
            typeWidthPercent = MarketScreenUtils.getScreenWidth(context) - MarketScreenUtils.dpToPx(context, 35) * 2;
            typeHeightRatio = 1.034F;
        } else if (config.getImageType() == 2) {
            typeWidthPercent = MarketScreenUtils.getScreenWidth(context) - MarketScreenUtils.dpToPx(context, 48) * 2;
            typeHeightRatio = 1.364F;
        } else {
            return null;
        }

        // Both values truncate toward zero: a width of 800.0 px with ratio 1.034 gives 800 wide
        // and 827 high.
        int typeWidth = (int) typeWidthPercent;
        int typeHeight = (int) (typeWidthPercent * typeHeightRatio);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_market_dialog, null);
        final SimpleDraweeView img_i = contentView.findViewById(R.id.img_active);
        // When both image sizes are known, the height keeps the image's aspect at the fitted
        // width: 600 high by 400 wide at width 800 gives 1200. A zero in either size falls back to
        // typeHeight.
        int dp = (config.getImageWidth() == 0 || config.getImageHeight() == 0) ? typeHeight : (config.getImageHeight() * typeWidth / config.getImageWidth());
        img_i.getLayoutParams().width = typeWidth;
        img_i.getLayoutParams().height = dp;

        float px = MarketScreenUtils.dpToPx(context, 12);
        setRoundedCorners(img_i, px, px, px, px);
        img_i.setImageURI(config.getImageUrl());

        LinearLayout layout_tips = contentView.findViewById(R.id.layout_tips);
        TextView txt_selected = contentView.findViewById(R.id.text_not_show_tips);
        final ImageView img_selected = contentView.findViewById(R.id.img_not_show_tips);
        // The tips row is shown only when showTips is set and the description is non-empty; -1
        // icon ids fall back to the bundled drawables.
        if (config.isShowTips() && !TextUtils.isEmpty(config.getTipsDesc())) {
            layout_tips.setVisibility(View.VISIBLE);
            if (uncheckedIconRes == -1) {
                img_selected.setImageResource(R.drawable.sdk_dialog_tip_default_unchecked);
            } else {
                img_selected.setImageResource(uncheckedIconRes);
            }
            txt_selected.setText(config.getTipsDesc());
        }
        // Registered whether or not the row was made visible; each tap flips checked and swaps the
        // icon to match.
        layout_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                checked = !checked;
                if (checked) {
                    img_selected.setImageResource(checkedIconRes == -1 ? R.drawable.sdk_dialog_tip_default_checked : checkedIconRes);
                } else {
                    img_selected.setImageResource(uncheckedIconRes == -1 ? R.drawable.sdk_dialog_tip_default_unchecked : uncheckedIconRes);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses before reporting, and passes the current checked state so the caller
                // can act on the tip choice.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClose(config, checked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(R.id.img_active).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog is dismissed only when the listener reports the click as handled.
                if (listener != null && listener.onClick(config)) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return contentView;
    }

    /**
     * Reuses the hierarchy's existing rounding params when present, so only the corner radii
     * change; otherwise it starts from new defaults.
     */
    public final void setRoundedCorners(SimpleDraweeView simpleDraweeView,
                                   float radius0, float radius1, float radius2, float radius3) {
        RoundingParams roundingParams = simpleDraweeView.getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setCornersRadii(radius0, radius1, radius2, radius3);
        simpleDraweeView.getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * Takes -1 for either id to keep the bundled default drawable.
     */
    public void setIconRes(int checkedIconRes, int uncheckedIconRes) {
        this.checkedIconRes = checkedIconRes;
        this.uncheckedIconRes = uncheckedIconRes;
    }

    /**
     * Returns false when the image type has no layout or dialog.show() throws; returns true once
     * the dialog is showing.
     */
    public boolean showDialog(final Context context, final MarketDialogConfigModel config,
                              final OnMarketDialogClickListener listener, OnMarketDialogShowListener showListener) {
        android.app.Dialog dialog = new android.app.Dialog(context, R.style.sdk_market_dialog);
        View contentView = createContentView(context, config, listener, dialog);
        if (contentView == null) {
            return false;
        }

        dialog.setContentView(contentView);

        // Sets up a full-screen, centered window with a transparent background, so only the
        // inflated content is visible; back presses and outside touches cannot dismiss it, so
        // dismissal comes from the content's own click handlers.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);

        // onShow fires before dialog.show(), so it is reported even if show then throws and false
        // is returned.
        if (showListener != null) {
            showListener.onShow(config);
        }

        try {
            dialog.show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
