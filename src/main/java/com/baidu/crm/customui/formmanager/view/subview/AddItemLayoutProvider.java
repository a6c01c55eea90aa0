/*
 * Drives one form row made of a single clickable text view inside an outer LinearLayout, inflated
 * from form_item_add_item. initView must run first: it looks up both views, wires the click
 * handler and sets the flag that getInitViewFlag reports. bindData then copies the row label and
 * enabled state. A click passes the stored RowPlaceInfo to the row event listener and then asks
 * the outer layout's parent to focus it. The watcher, validation-failure and swipe-delete
 * callbacks do nothing here.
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
import com.baidu.crm.customui.formmanager.manager.exception.FormModelNullException;
import com.baidu.crm.customui.formmanager.view.RowLayoutProvider;
import com.baidu.crm.customui.formmanager.view.style.LayoutProviderStyle;

import java.io.Serializable;

public class AddItemLayoutProvider  implements RowLayoutProvider , Serializable {
    /**
     * Set only at the end of initView. bindData and setRowVisibility rely on the view references
     * that initView fills in.
     */
    private boolean initFlag = false;

    private LinearLayout mOuterLayout;
    private TextView mContentTextView;
    private FormParseManager.RowEventListener mRowEventListener;//回调监听
    private RowPlaceInfo mRowPlaceInfo;


    /**
     * A disabled text view receives no clicks, so a disabled row never reaches onRowClicked.
     */
    private void setEditable(boolean draggable) {
        mContentTextView.setEnabled(draggable);
    }

    @Override
    public void bindData(NativeFormRowModel nativeFormRowModel) {
        mContentTextView.setText(nativeFormRowModel.getLabel());
        setEditable(nativeFormRowModel.isEnabled());
    }

    @Override
    public void resultWatcher(RowResultWatcher watcher) {

    }

    @Override
    public boolean getInitViewFlag() {
        return initFlag;
    }

    @Override
    public void initView(View contentView) {
        mOuterLayout = (LinearLayout) contentView.findViewById(R.id.ll_outer);
        mContentTextView = (TextView) contentView.findViewById(R.id.tv_add_item);

        mContentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only FormModelNullException is caught, so setRowEventListener and
                // updateRowPlaceInfo must have run before the first click. Focus is requested only
                // if onRowClicked returns normally.
                try {
                    mRowEventListener.onRowClicked(mRowPlaceInfo);
                    mOuterLayout.getParent().requestChildFocus(mOuterLayout, mOuterLayout);
                }  catch (FormModelNullException e) {
                    e.printStackTrace();
                }
            }
        });
        initFlag = true;
    }

    @Override
    public int layoutId(LayoutProviderStyle style) {
        return R.layout.form_item_add_item;
    }

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener listener) {
        mRowEventListener = listener;

    }

    /**
     * GONE, not INVISIBLE, so a hidden row takes no space in the form.
     */
    @Override
    public void setRowVisibility(boolean visibility) {
        if (visibility) {
            mOuterLayout.setVisibility(View.VISIBLE);
        } else {
            mOuterLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void updateRowPlaceInfo(RowPlaceInfo rpi) {
        mRowPlaceInfo = rpi;

    }

    @Override
    public void validatorFailed(RowValidator.ValidatorFailedType failedType) {

    }

    @Override
    public void setSwipeDeleteEnable(boolean enable) {
    }
}
