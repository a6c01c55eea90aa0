/*
 * Shows the review state of a shop's main products above a ShopMainProductView. setData picks the
 * state label from the status code, fills an optional tip and an optional details link, and hands
 * the product names to the inner view. The details link opens a scrollable dialog with the
 * rejection text. Each constructor calls initView, because setData writes to the four views that
 * initView looks up.
 */
package com.baidu.newbridge.shop.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.newbridge.shop.model.ShopMainProductInfo;

/**
 * 主营产品
 */
public class ShopStateMainProductView extends FrameLayout {

    public TextView stateText;
    public TextView msgText;
    public TextView detailText;
    public ShopMainProductView productView;

    public ShopStateMainProductView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ShopStateMainProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopStateMainProductView(@NonNull Context context, @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_state_shop_main_product, this, true);
        stateText = (TextView) findViewById(R.id.state_text);
        msgText = (TextView) findViewById(com.baidu.hybrid.R.id.msg);
        detailText = (TextView) findViewById(R.id.msg_detail);
        productView = (ShopMainProductView) findViewById(R.id.product_view);
    }

    public void setData(ShopMainProductInfo shopMainProductInfo) {
        // A null info or an empty product list hides the whole view and leaves the children as
        // they were.
        if (shopMainProductInfo == null || ListUtil.isEmpty(shopMainProductInfo.getList())) {
            setVisibility(View.GONE);
            return;
        }
        // Statuses 0 and 1 each get their own label, background and text color. Every other value,
        // including unknown codes, is shown as rejected, and only that case narrows the tip text.
        if (shopMainProductInfo.getStatus() == 0) {
            stateText.setText("审核通过主营产品");
            stateText.setBackgroundResource(R.drawable.bg_sgop_main_product_success);
            stateText.setTextColor(Color.parseColor("#5BC49F"));
        } else if (shopMainProductInfo.getStatus() == 1) {
            stateText.setText("审核中");
            stateText.setBackgroundResource(R.drawable.bg_sgop_main_product_check);
            stateText.setTextColor(Color.parseColor("#F27C49"));
        } else {
            stateText.setText("审核驳回主营产品");
            stateText.setBackgroundResource(R.drawable.bg_sgop_main_product_error);
            stateText.setTextColor(Color.parseColor("#E64552"));
            adjustMsgMaxWidth();
        }
        setTextOrHide(msgText, shopMainProductInfo.getTip());
        bindClickableText(detailText, shopMainProductInfo.getErrorMsg());
        productView.setData(shopMainProductInfo.getList());
    }

    /**
     * Empty or null text hides the view, otherwise the text is set and the view shown, so a reused
     * view follows the latest data.
     */
    public final void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * The click listener captures errorMsg, so the dialog shows the message given in this call.
     */
    public final void bindClickableText(TextView view, final String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDetailClicked(errorMsg, v);
                }
            });
        }
    }

    /**
     * The tip gets the screen width minus 44dp minus the widths of the state label and details
     * link, as ViewUtils.getViewWidth reports them. Example: a 1080px screen at density 3 with a
     * 240px label and a 150px link gives 1080 - 132 - 390 = 558px.
     */
    public final void adjustMsgMaxWidth() {
        // 提示文字占用状态标签和详情按钮之外的剩余宽度
        int viewMinWidth = ViewUtils.getViewWidth(stateText) + ViewUtils.getViewWidth(detailText);
        int maxWidth = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dip2px(getContext(), 44) - viewMinWidth;
        msgText.setMaxWidth(maxWidth);
    }

    private void onDetailClicked(String text, View v) {
        showRejectDialog(text);
    }

    /**
     * Titled dialog with one confirm button; the rejection text is scrollable, so long messages
     * stay readable.
     */
    public final void showRejectDialog(String text) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(getContext());
        customAlertDialog.setTitle("驳回原因");
        customAlertDialog.setMessageConfig(text, R.color.tabbar_text_normal, true);
        customAlertDialog.setMessageScrollable(true);
        customAlertDialog.setPositiveButton("我知道了", null);
        customAlertDialog.setPositiveTextColor(com.baidu.hybrid.R.color.customer_theme_color);
        customAlertDialog.show();
    }
}
