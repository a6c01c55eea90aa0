/*
 * Builds a one-line label and value row entirely in code, with an optional copy button and an
 * optional trailing icon, and serves as a recycled list row for OrderInfoData. createItemView adds
 * the children in the order label, value, copy button, icon, and that order is their left-to-right
 * order in the row. Text size and bottom spacing are read while the children are created, so
 * setLabelTextSize and setLabelSpace only take effect if called before createItemView. bindData
 * then fills the texts and shows or hides the copy button and icon for each item.
 */
package com.baidu.newbridge.order.list.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.baseview.BaseLinearView;
import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.hybrid.R;

public class OrderInfoItemView extends BaseLinearView implements IRecycleView<OrderInfoData> {

    public TextView valueText;
    public TextView labelText;
    public TextView copyButton;
    public ImageView iconView;
    /**
     * Used as the text size of the label, value and copy button; TextView.setTextSize(int) treats
     * it as sp.
     */
    public int labelTextSize = 10;
    /**
     * Bottom padding in dp under the label, value and copy button.
     */
    public int labelSpace = 8;

    public OrderInfoItemView(@NonNull Context context) {
        super(context);
    }

    public OrderInfoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderInfoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        // No layout resource; every child is created in createItemView.
        return 0;
    }

    @Override
    public void initView(Context context) {
        // Horizontal so the four children sit in a single row.
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public View createItemView(int position, Context context) {
        // Call order sets the children's left-to-right order.
        createLabelView();
        createValueView();
        createCopyButton(context);
        createIconView();
        return this;
    }

    public final void createValueView() {
        valueText = new TextView(getContext());
        valueText.setTextSize(labelTextSize);
        valueText.setTextColor(Color.parseColor("#000000"));
        // 9dp gap to the left of the value, plus labelSpace dp at the bottom to match the label.
        valueText.setPadding(ScreenUtil.dp2px(9), 0, 0, ScreenUtil.dp2px(labelSpace));
        // Zero width with weight 1 gives the value all remaining width, pushing the copy button
        // and icon to the right end.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        addView(valueText, layoutParams);
    }

    public final void createCopyButton(Context context) {
        copyButton = new TextView(context);
        copyButton.setTextColor(context.getResources().getColor(R.color.customer_theme_color));
        copyButton.setText("复制");
        copyButton.setTextSize(labelTextSize);
        // 15dp right padding keeps the button off the row's right edge.
        copyButton.setPadding(ScreenUtil.dp2px(5), 0, ScreenUtil.dp2px(15), ScreenUtil.dp2px(labelSpace));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(copyButton, layoutParams);
    }

    public final void createIconView() {
        iconView = new ImageView(getContext());
        // 14dp square, with a 6dp gap to its left and 15dp to its right.
        LayoutParams layoutParams = new LayoutParams(ScreenUtil.dp2px(14), ScreenUtil.dp2px(14));
        layoutParams.leftMargin = ScreenUtil.dp2px(6);
        layoutParams.rightMargin = ScreenUtil.dp2px(15);
        iconView.setLayoutParams(layoutParams);
        // Hidden until bindData finds an icon resource for the item.
        iconView.setVisibility(GONE);
        // Appended as the last child with addViewInLayout, which, unlike addView, does not request
        // a new layout pass.
        addViewInLayout(iconView, getChildCount(), layoutParams);
    }

    public final void createLabelView() {
        labelText = new TextView(getContext());
        labelText.setTextSize(labelTextSize);
        labelText.setTextColor(Color.parseColor("#666666"));
        labelText.setPadding(ScreenUtil.dp2px(15), 0, 0, ScreenUtil.dp2px(labelSpace));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(labelText, layoutParams);
    }

    @Override
    public void bindData(OrderInfoData orderInfoData) {
        // The listener is set again on every bind so it captures the current item; a reused row
        // copies its new value, not the old one.
        if (orderInfoData.isCopyable()) {
            copyButton.setOnClickListener(view -> copyToClipboard(orderInfoData, view));
            copyButton.setVisibility(VISIBLE);
        } else {
            copyButton.setVisibility(GONE);
        }
        labelText.setText(orderInfoData.getLabel());
        valueText.setText(orderInfoData.getValue());
        // An icon resource of 0 means no icon.
        if (orderInfoData.getIconRes() != 0) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(orderInfoData.getIconRes());
        } else {
            iconView.setVisibility(GONE);
        }
    }

    private void copyToClipboard(OrderInfoData orderInfoData, View view) {
        // Copies only the value, not the label.
        StringUtil.copyToClipboard(getContext(), orderInfoData.getValue());
        ToastUtil.showToast("复制成功");
    }

    public void setLabelTextSize(int labelTextSize) {
        this.labelTextSize = labelTextSize;
    }

    public void setLabelSpace(int labelSpace) {
        this.labelSpace = labelSpace;
    }

    public int getLabelTextSize() {
        return labelTextSize;
    }

    public int getLabelSpace() {
        return labelSpace;
    }
}
