/*
 * A vertical recycle list of order info rows with the divider line turned off. Each row view it
 * creates receives the label spacing and label text size held in this view's fields.
 */
package com.baidu.newbridge.order.list.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.crm.customui.recycle.RecycleLinearLayout;

/**
 * 订单信息列表
 */

public class OrderInfoView extends RecycleLinearLayout {

    public int labelTextSize = 10;
    public int labelSpace = 8;

    public OrderInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setShowLine(false);
    }

    @Override
    public IRecycleView<OrderInfoData> getItemRecycleView() {
        // The setters only change the fields read here, so a row takes the values current at the
        // moment it is built. Set them before rows are created for them to apply.
        OrderInfoItemView view = new OrderInfoItemView(getContext());
        view.setLabelSpace(labelSpace);
        view.setLabelTextSize(labelTextSize);
        return view;
    }

    public void setLabelSpace(int labelSpace) {
        this.labelSpace = labelSpace;
    }

    public void setLabelTextSize(int labelTextSize) {
        this.labelTextSize = labelTextSize;
    }

    public OrderInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShowLine(false);
    }
}
