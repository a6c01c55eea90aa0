/*
 * Shows a form group header: a non-empty group key appears as title text, and an empty key
 * switches to the layout without text. initView must run before bindData or setRowVisibility,
 * because both use the views it finds.
 */
package com.baidu.topsaler.customui.formmanager.view.subview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.topsaler.customui.R;
import com.baidu.topsaler.customui.formmanager.manager.NativeFormGroupModel;
import com.baidu.topsaler.customui.formmanager.view.GroupLayoutProvider;

import java.io.Serializable;

/** 
 * @Description: 分组label区域 
 */
public class TextGroupLayoutProvider implements GroupLayoutProvider, Serializable {

    private LinearLayout mOuterLinearLayout;
    private LinearLayout mTextLinearLayout;
    private LinearLayout mNoTextLinearLayout;
    private TextView mTitleTextView;

    @Override
    public int layoutId() {
        return R.layout.form_item_group;
    }

    @Override
    public void bindData(NativeFormGroupModel model) {
        // An empty key picks the text-less layout; a null groupKey throws here, because equals is
        // called on it.
        if (model.groupKey.equals("")) {
            mTextLinearLayout.setVisibility(View.GONE);
            mNoTextLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mTextLinearLayout.setVisibility(View.VISIBLE);
            mNoTextLinearLayout.setVisibility(View.GONE);
            mTitleTextView.setText(model.groupKey);
        }
    }

    @Override
    public void initView(View view) {
        mOuterLinearLayout = view.findViewById(R.id.ll_outer);
        mTextLinearLayout = view.findViewById(R.id.ll_with_text);
        mTitleTextView = view.findViewById(R.id.tv_group_title);
        mNoTextLinearLayout = view.findViewById(R.id.ll_without_text);
    }

    @Override
    public void setRowVisibility(boolean isVisible) {
        if (isVisible) {
            mOuterLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mOuterLinearLayout.setVisibility(View.GONE);
        }
    }
}
