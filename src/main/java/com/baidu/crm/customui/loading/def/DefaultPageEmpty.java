/*
 * Shows the page's empty state, either as built-in text, image and button or as a caller-supplied
 * view. The base class's initView inflates the layout and calls bindViews, which looks up the
 * views and applies any PageLoadingConfig found in params. setState then calls updateContent each
 * time the page becomes visible. The built-in and custom parts sit in two sibling layouts whose
 * visibility is switched, and once a custom view has been added it is reshown in place of the text
 * content.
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
import com.baidu.crm.customui.loading.inter.IPageEmptyView;
import com.baidu.crm.utils.StringUtil;

import java.util.Map;

public class DefaultPageEmpty extends IPageEmptyView {

    public TextView buttonView;

    public TextView blackMessageView;

    public TextView grayMessageView;

    public TextView homeButton;

    public ImageView imageView;

    public LinearLayout defaultLayout;

    public RelativeLayout customLayout;

    @Override
    public int getLayoutId(Map<String, Object> param) {
        return R.layout.page_data_loader_empty_newbridge;
    }

    @Override
    public void bindViews(View root, Map<String, Object> params) {
        homeButton = root.findViewById(R.id.to_home_page);
        imageView = root.findViewById(R.id.iv_page_data_empty_bridge);
        grayMessageView = root.findViewById(R.id.tv_page_data_empty_bridge);
        buttonView = root.findViewById(R.id.tv_page_data_empty_btn);
        blackMessageView = root.findViewById(R.id.tv_page_data_empty_bridge_black);
        defaultLayout = root.findViewById(R.id.default_empty_view);
        customLayout = root.findViewById(R.id.custom_empty_view);

        // The config may be absent from params; applyConfig then returns at once and the layout's
        // defaults stay.
        applyConfig((PageLoadingConfig) params.get("KEY_LOADING_CONFIG_P"));
    }

    @Override
    public void updateContent(String scenario, Map<String, Object> params) {
        if (StringUtil.isEqual(scenario, "view")) {
            showCustomView((View) params.get("KEY_CUSTOMER_VIEW_P"));

        } else if (customLayout.getChildCount() > 0) {
            defaultLayout.setVisibility(View.GONE);
            customLayout.setVisibility(View.VISIBLE);

        } else {
            String blackMessage = (String) params.get("KEY_MESSAGE_BLACK_P");
            if (TextUtils.isEmpty(blackMessage)) {
                blackMessageView.setVisibility(View.GONE);
            } else {
                blackMessageView.setText(blackMessage);
                blackMessageView.setVisibility(View.VISIBLE);
            }
            String grayMessage = (String) params.get("KEY_MESSAGE_GRAY_P");
            if (TextUtils.isEmpty(grayMessage)) {
                grayMessageView.setVisibility(View.GONE);
            } else {
                grayMessageView.setText(grayMessage);
                grayMessageView.setVisibility(View.VISIBLE);
            }
            String buttonText = (String) params.get("KEY_BTN_TEXT_P");
            if (TextUtils.isEmpty(buttonText)) {
                buttonView.setVisibility(View.GONE);
            } else {
                buttonView.setVisibility(View.VISIBLE);
                buttonView.setText(buttonText);
            }
        }
    }

    @Override
    public void addCustomView(View customView) {
        if (customLayout.getChildCount() == 0) {
            customView.setLayoutParams(
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            customLayout.addView(customView);
        }
    }

    @Override
    public void setImage(int imgRes, int width, int height) {
        if (imgRes != 0) {
            imageView.setImageResource(imgRes);
        }

        if (width != 0 && height != 0) {
            imageView.getLayoutParams().width = width;
            imageView.getLayoutParams().height = height;
        } else {
            imageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void setActionListener(View.OnClickListener listener) {
        // Both homeButton and buttonView get the listener. A null listener is ignored
        // at click time.
        homeButton.setOnClickListener(v -> {
            dispatchClick(listener, v);
        });
        buttonView.setOnClickListener(v -> {
            dispatchClick(listener, v);
        });
    }

    /**
     * Each field has an unset value: -1 for the black text margin and the text sizes, and 0 for
     * colors, resources and image sizes. Only set fields override the layout. Color ids are
     * resolved through the context stored by initView, so this has to run after initView sets it,
     * as it does from bindViews.
     */
    public void applyConfig(PageLoadingConfig config) {
        if (config == null) {
            return;
        }
        // Requires the black text's parent to give it LinearLayout.LayoutParams, or the cast
        // throws.
        if (config.emptyBlackTextTopMargin != -1) {
            ((LinearLayout.LayoutParams) blackMessageView.getLayoutParams())
                .topMargin = config.emptyBlackTextTopMargin;
        }

        if (config.emptyBlackTextColor != 0) {
            blackMessageView.setTextColor(context.getResources().getColor(config.emptyBlackTextColor));
        }
        if (config.emptyBlackTextSize != -1) {
            blackMessageView.setTextSize(config.emptyBlackTextSize);
        }

        if (config.emptyGrayTextColor != 0) {
            grayMessageView.setTextColor(context.getResources().getColor(config.emptyGrayTextColor));
        }
        if (config.emptyGrayTextSize != -1) {
            grayMessageView.setTextSize(config.emptyGrayTextSize);
        }

        if (config.emptyImgRes != 0) {
            imageView.setImageResource(config.emptyImgRes);
        }

        // Height and width are applied independently here, unlike setImage, which needs both.
        if (config.emptyImgHeight != 0) {
            imageView.getLayoutParams().height = config.emptyImgHeight;
        }
        if (config.emptyImgWidth != 0) {
            imageView.getLayoutParams().width = config.emptyImgWidth;
        }

        if (config.emptyBtnBackground != 0) {
            buttonView.setBackgroundResource(config.emptyBtnBackground);
        }
        if (config.emptyBtnTextColorStateList != 0) {
            buttonView.setTextColor(context.getResources().getColorStateList(config.emptyBtnTextColorStateList));
        }
    }

    /**
     * Since addCustomView ignores later views, calling this again reshows the first custom view.
     */
    public void showCustomView(View customView) {
        defaultLayout.setVisibility(View.GONE);
        customLayout.setVisibility(View.VISIBLE);
        addCustomView(customView);
    }

    /**
     * Shared by both clickable views so a null listener is skipped.
     */
    public static void dispatchClick(View.OnClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

}
