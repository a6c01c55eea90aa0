/*
 * Shows the page's error state: a message, an image and an optional retry button, or a
 * caller-supplied view in their place. bindViews looks up the views, keeps the PageLoadingConfig
 * in a field and applies it. updateContent runs when the base class makes the view visible; it
 * reads the message, retry and image options from params and passes them to showError. showError
 * consults the stored config again when it picks the image.
 */
package com.baidu.crm.customui.loading.def;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.loading.PageLoadingConfig;
import com.baidu.crm.customui.loading.inter.IPageErrorView;
import com.baidu.crm.utils.StringUtil;

import java.util.Map;

public class DefaultPageError extends IPageErrorView {

    public TextView errorText;

    public TextView retryButton;

    public ImageView errorImage;

    public LinearLayout defaultLayout;

    public RelativeLayout errorLayout;

    public PageLoadingConfig config;

    @Override
    public int getLayoutId(Map<String, Object> params) {
        return R.layout.page_data_loader_error_newbridge;
    }

    @Override
    public void bindViews(View rootView, Map<String, Object> params) {
        errorText = rootView.findViewById(R.id.load_data_error_text);
        errorImage = rootView.findViewById(R.id.error_img);
        errorLayout = rootView.findViewById(R.id.error_layout);
        defaultLayout = rootView.findViewById(R.id.default_error_layout);
        retryButton = rootView.findViewById(R.id.load_data_retry);

        // Kept in a field because showError falls back to its errorImgRes.
        config = (PageLoadingConfig) params.get("KEY_LOADING_CONFIG_P");
        applyConfig(config);
    }

    @Override
    public void updateContent(String scenario, Map<String, Object> params) {
        if (StringUtil.isEqual(scenario, "view")) {
            showCustomView((View) params.get("KEY_CUSTOMER_VIEW_P"));
        } else {
            // Missing keys fall back to defaults: no retry button, and image resource 0, which
            // lets showError choose the image. The boolean and int values are unboxed, so when
            // present they must be non-null values of those types.
            String[] messages = (String[]) params.get("KEY_MESSAGE_ARRAY_P");
            boolean showRetry = false;
            if (params.containsKey("KEY_SHOW_FLUSH_BTN_P")) {
                showRetry = ((boolean) params.get("KEY_SHOW_FLUSH_BTN_P"));
            }
            String retryButtonText = (String) params.get("KEY_FLUSH_BTN_P");

            int imageRes = 0;
            if (params.containsKey("KEY_IMG_RES_P")) {
                imageRes = (int) params.get("KEY_IMG_RES_P");
            }

            showError(messages, showRetry, imageRes, retryButtonText);
        }
    }

    @Override
    public void setRetryListener(View.OnClickListener listener) {
        // Clicks go through handleRetryClick, which checks the button's visibility and the
        // listener.
        retryButton.setOnClickListener(v -> handleRetryClick(listener, v));
    }

    private void handleRetryClick(View.OnClickListener listener, View v) {
        // Clicks count only while the button is shown. The listener receives the page's root view,
        // not the button that was clicked.
        if (retryButton.getVisibility() == View.VISIBLE && listener != null) {
            listener.onClick(getView());
        }
    }

    /**
     * Uses -1 as the unset value for the text margin and 0 for every other field. When both a
     * color state list and a plain button color are set, the plain color is applied last and wins.
     */
    public void applyConfig(PageLoadingConfig config) {
        if (config == null) {
            return;
        }

        if (config.errorTextTopMargin != -1) {
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) errorText.getLayoutParams();
            lp.topMargin = config.errorTextTopMargin;
        }

        if (config.errorImgRes != 0) {
            errorImage.setImageResource(config.errorImgRes);
        }

        if (config.errorImgHeight != 0) {
            errorImage.getLayoutParams().height = config.errorImgHeight;
        }
        if (config.errorImgWidth != 0) {
            errorImage.getLayoutParams().width = config.errorImgWidth;
        }

        if (config.errorBtnBackground != 0) {
            retryButton.setBackgroundResource(config.errorBtnBackground);
        }
        if (config.errorBtnTextColorStateList != 0) {
            retryButton.setTextColor(context.getResources().getColorStateList(config.errorBtnTextColorStateList));
        }
        if (config.errorBtnTextColor != 0) {
            retryButton.setTextColor(context.getResources().getColor(config.errorBtnTextColor));
        }
    }

    public final void showCustomView(View customView) {
        defaultLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);

        // Only the first non-null custom view is added; later calls just switch the layouts again.
        if (errorLayout.getChildCount() == 0 && customView != null) {
            customView.setLayoutParams(
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            errorLayout.addView(customView);
        }
    }

    public final void showError(String[] messages, boolean showRetry, int customImgRes,
            String retryButtonText) {
        // Only the first message is shown. A null array, an empty array or an empty first entry
        // falls back to the built-in server error string.
        if (messages == null || messages.length == 0 || TextUtils.isEmpty(messages[0])) {
            errorText.setText(context.getResources()
                    .getString(R.string.page_data_loader_error_server));
        } else {
            errorText.setText(messages[0]);
        }

        if (!showRetry) {
            retryButton.setVisibility(View.GONE);
        } else {
            // A null or empty label gets the built-in text; the label is set only when the button
            // will be shown.
            if (TextUtils.isEmpty(retryButtonText)) {
                retryButton.setText("\u91cd\u65b0\u52a0\u8f7d");
            } else {
                retryButton.setText(retryButtonText);
            }
            retryButton.setVisibility(View.VISIBLE);
        }

        // 优先级: 调用方传的图片 > 配置里的 > 自带默认
        if (customImgRes != 0) {
            errorImage.setImageResource(customImgRes);
        } else if (config != null && config.errorImgRes != 0) {
            errorImage.setImageResource(config.errorImgRes);
        } else {
            errorImage.setImageResource(R.drawable.img_loading_warn);
        }
    }

}
