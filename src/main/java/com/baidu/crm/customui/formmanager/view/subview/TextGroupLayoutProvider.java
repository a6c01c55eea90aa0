/*
 * Binds one form group row: initView finds four child views in the layout named by layoutId,
 * bindData switches between a titled and an untitled sub-layout, and setRowVisibility shows or
 * hides the whole row. initView must run before the other two calls, which use the fields it
 * fills.
 */
package com.baidu.crm.customui.formmanager.view.subview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.formmanager.manager.NativeFormGroupModel;
import com.baidu.crm.customui.formmanager.view.GroupLayoutProvider;

import java.io.Serializable;

public class TextGroupLayoutProvider implements GroupLayoutProvider, Serializable {

    private LinearLayout mOuterLinearLayout;

    private LinearLayout mTextLinearLayout;

    private TextView mTitleTextView;

    private LinearLayout mNoTextLinearLayout;

    /**
     * groupId must not be null, as equals is called on it; an empty id shows the untitled layout
     * and leaves the old title text in place.
     */
    public void bindData(NativeFormGroupModel groupModel) {
        if (groupModel.groupId.equals("")) {
            mTextLinearLayout.setVisibility(View.GONE);
            mNoTextLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mTextLinearLayout.setVisibility(View.VISIBLE);
            mNoTextLinearLayout.setVisibility(View.GONE);
            mTitleTextView.setText(groupModel.groupId);
        }
    }

    public void initView(View convertView) {
        mOuterLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_outer);
        mTextLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_with_text);
        mTitleTextView = (TextView) convertView.findViewById(R.id.tv_group_title);
        mNoTextLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_without_text);
    }

    public int layoutId() {
        return R.layout.form_item_group;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden row takes up no space.
     */
    public void setRowVisibility(boolean visible) {
        if (visible) {
            mOuterLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mOuterLinearLayout.setVisibility(View.GONE);
        }
    }

}
