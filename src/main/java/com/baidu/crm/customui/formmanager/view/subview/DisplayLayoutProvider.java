/*
 * Read-only form row that shows a label and the row's display values joined into one text view.
 * initView must run first: it looks up the outer layout and both text views and sets the init
 * flag, and bindData and setRowVisibility then use those views. The listener, result, validation,
 * swipe and placement hooks do nothing, since the row takes no input.
 */
package com.baidu.crm.customui.formmanager.view.subview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.formmanager.manager.FormParseManager;
import com.baidu.crm.customui.formmanager.manager.NativeFormRowModel;
import com.baidu.crm.customui.formmanager.manager.RowPlaceInfo;
import com.baidu.crm.customui.formmanager.manager.RowResultWatcher;
import com.baidu.crm.customui.formmanager.manager.RowValidator;
import com.baidu.crm.customui.formmanager.view.RowLayoutProvider;
import com.baidu.crm.customui.formmanager.view.style.LayoutProviderStyle;

import java.io.Serializable;
import java.util.List;

/**
 * 对外展示-只读
 */
public class DisplayLayoutProvider implements RowLayoutProvider, Serializable {

    /**
     * 初始化标志
     */
    private boolean initFlag = false;

    private LinearLayout mOuterLayout;
    private TextView mTitleTextView;
    private TextView mContentTextView;


    @Override
    public void initView(View view) {
        mOuterLayout = view.findViewById(R.id.ll_outer);
        mTitleTextView = view.findViewById(R.id.tv_title);
        mContentTextView = view.findViewById(R.id.tv_content);
        initFlag = true;
    }

    @Override
    public void bindData(NativeFormRowModel formRowModel) {
        mTitleTextView.setText(formRowModel.getLabel());

        // 显示值
        List<String> displayMapValue = formRowModel.getDisplayMapValue();
        // A null or empty list clears the content, and setText is skipped when the view already
        // shows nothing.
        if (displayMapValue == null || displayMapValue.size() <= 0) {
            if (!mContentTextView.getText().equals(""))  {

                mContentTextView.setText("");
            }
        } else {
            StringBuilder builder = new StringBuilder("");
            // Items are appended with no separator, so ["a", "b"] shows as "ab".
            for (String item : displayMapValue) {
                builder.append(item);
            }
            // setText is only called when the joined text differs from what is shown.
            if (!mContentTextView.getText().equals(builder.toString()))  {

                mContentTextView.setText(builder.toString());
            }
        }
    }


    @Override
    public void setRowEventListener(FormParseManager.RowEventListener eventListener) {

    }

    @Override
    public void setSwipeDeleteEnable(boolean enable) {

    }

    /**
     * Every style gets the select row layout, and the style argument is not used. That layout must
     * hold ll_outer, tv_title and tv_content for initView to find.
     */
    @Override
    public int layoutId(LayoutProviderStyle style) {
        return R.layout.form_item_select;
    }

    /**
     * Lets the caller tell whether initView has already bound the views.
     */
    @Override
    public boolean getInitViewFlag() {
        return initFlag;
    }



    @Override
    public void updateRowPlaceInfo(RowPlaceInfo rowPlaceInfo) {

    }

    @Override
    public void resultWatcher(RowResultWatcher rowResultWatcher) {

    }

    @Override
    public void validatorFailed(RowValidator.ValidatorFailedType validatorFailedType) {

    }


    /**
     * GONE is used rather than INVISIBLE, so a hidden row takes no space in the form.
     */
    @Override
    public void setRowVisibility(boolean rowVisibility) {

        if(rowVisibility) {
            mOuterLayout.setVisibility(View.VISIBLE);
        } else {
            mOuterLayout.setVisibility(View.GONE);
        }
    }
}
