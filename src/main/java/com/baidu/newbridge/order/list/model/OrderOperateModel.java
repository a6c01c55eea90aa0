package com.baidu.newbridge.order.list.model;

import android.view.View;

import java.util.List;

/**
 * One action button, possibly holding more actions in a menu. The booleans default to false, so an
 * action is enabled and not selected unless its public fields are assigned.
 */
public class OrderOperateModel {

    public View.OnClickListener onClickListener;

    public String text;

    public List<OrderOperateModel> moreList;

    public boolean selected;

    public boolean disabled;

    public List<OrderOperateModel> getMoreList() {
        return moreList;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setText(String text) {
        this.text = text;
    }

}
