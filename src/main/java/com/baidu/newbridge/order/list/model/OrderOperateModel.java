package com.baidu.newbridge.order.list.model;

import android.view.View;

import java.util.List;

/**
 * One action button, possibly holding nested actions. The booleans default to false, so an action
 * is hidden and disabled unless its public fields are assigned.
 */
public class OrderOperateModel {

    public View.OnClickListener onClickListener;

    public String text;

    public List<OrderOperateModel> subOperates;

    public boolean visible;

    public boolean enabled;

    public List<OrderOperateModel> getSubOperates() {
        return subOperates;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public String getText() {
        return text;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setText(String text) {
        this.text = text;
    }

}
