/*
 * Builds and shows two kinds of borderless, undimmed loading dialogs and returns them so callers
 * can dismiss them. Both return null for a null context, or when building or showing throws, so
 * callers must null-check the result.
 */
package com.baidu.newbridge.utils.function;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.lib.account.view.CircleLoadingView;

public class ProgressLoading {

    /**
     * 进度条加载框
     */
    public static AlertDialog createProgressBarDialog(final Context context, String message, boolean cancelable) {
        if (context == null) {
            return null;
        }
        try {
            boolean empty = TextUtils.isEmpty(message);
            View view = View.inflate(context, R.layout.page_data_loader_loading_progressbar, null);
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            // No dimming and a transparent window background leave only the inflated layout
            // visible.
            alertDialog.getWindow().setDimAmount(0.0f);
            alertDialog.setCancelable(cancelable);
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The content view is set after show because AlertDialog installs its own layout when
            // first shown, which would replace a view set earlier.
            alertDialog.show();
            alertDialog.getWindow().setContentView(view);
            return alertDialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 带提示文字的加载框
     */
    public static AlertDialog createLoadingHintDialog(final Context context, String message, boolean cancelable) {
        if (context == null) {
            return null;
        }
        try {
            FrameLayout frameLayout = new FrameLayout(context);
            // Inflated with frameLayout as parent, so view is that FrameLayout holding the layout,
            // and the child views are looked up through it.
            View view = View.inflate(context, R.layout.login_loading, frameLayout);
            TextView loadingHintWord = (TextView) view.findViewById(R.id.loading_hint_word);
            // An empty or null message hides the hint text entirely instead of showing a blank
            // line.
            if (TextUtils.isEmpty(message)) {
                loadingHintWord.setVisibility(View.GONE);
            } else {
                loadingHintWord.setText(message);
            }
            CircleLoadingView loadingImageView = (CircleLoadingView) view.findViewById(R.id.loading_iv);
            loadingImageView.show();
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.getWindow().setDimAmount(0.0f);
            alertDialog.setCancelable(cancelable);
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The cancelable flag also controls dismissal by touching outside the dialog.
            alertDialog.setCanceledOnTouchOutside(cancelable);
            // Unlike the progress bar dialog, the view is given through setView before show, so it
            // sits inside the alert's own layout.
            alertDialog.setView(frameLayout);
            alertDialog.show();
            return alertDialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
