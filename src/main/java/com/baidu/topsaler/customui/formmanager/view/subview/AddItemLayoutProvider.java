/*
 * Renders a single tappable row that shows the model's label and forwards taps to the form's row
 * event listener. initView must run first, since it looks up the views and sets the flag that
 * getInitViewFlag reports; bindData, setRowVisibility and the click handler all use those views.
 * The listener and the RowPlaceInfo passed on a click are supplied separately through
 * setRowEventListener and updateRowPlaceInfo, so a click reports whichever place info was set most
 * recently.
 */
package com.baidu.topsaler.customui.formmanager.view.subview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.topsaler.customui.R;
import com.baidu.topsaler.customui.formmanager.manager.FormParseManager;
import com.baidu.topsaler.customui.formmanager.manager.NativeFormRowModel;
import com.baidu.topsaler.customui.formmanager.manager.RowPlaceInfo;
import com.baidu.topsaler.customui.formmanager.manager.RowResultWatcher;
import com.baidu.topsaler.customui.formmanager.manager.RowValidator;
import com.baidu.topsaler.customui.formmanager.manager.exception.FormModelNullException;
import com.baidu.topsaler.customui.formmanager.view.RowLayoutProvider;
import com.baidu.topsaler.customui.formmanager.view.style.LayoutProviderStyle;

import java.io.Serializable;

public class AddItemLayoutProvider implements RowLayoutProvider, Serializable {
    private LinearLayout mOuterLayout;
    private TextView mContentTextView;
    private RowPlaceInfo mRowPlaceInfo;
    private FormParseManager.RowEventListener mRowEventListener;
    /**
     * Set to true only at the end of initView and returned by getInitViewFlag.
     */
    private boolean initFlag = false;

    @Override
    public int layoutId(LayoutProviderStyle layoutProviderStyle) {
        return R.layout.form_item_add_item;
    }

    @Override
    public void bindData(NativeFormRowModel nativeFormRowModel) {
        // A disabled row still shows its label, but its text view stops performing clicks.
        mContentTextView.setText(nativeFormRowModel.getLabel());
        setEditable(nativeFormRowModel.isEnabled());
    }

    @Override
    public void initView(View rootView) {
        mOuterLayout = (LinearLayout) rootView.findViewById(R.id.ll_outer);
        mContentTextView = (TextView) rootView.findViewById(R.id.tv_add_item);

        mContentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The focus request below runs only if onRowClick returns normally; a
                    // FormModelNullException skips it and is only printed.
                    mRowEventListener.onRowClick(mRowPlaceInfo);
                    // Asks the parent to treat the outer layout as its focused child, which a
                    // scrolling container uses to bring the row into view.
                    mOuterLayout.getParent().requestChildFocus(mOuterLayout, mOuterLayout);
                } catch (FormModelNullException e) {
                    e.printStackTrace();
                }
            }
        });
        initFlag = true;
    }

    @Override
    public void setRowVisibility(boolean visibility) {
        if (visibility) {
            mOuterLayout.setVisibility(View.VISIBLE);
        } else {
            mOuterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSwipeDeleteEnable(boolean enable) {

    }

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener rowListener) {
        mRowEventListener = rowListener;
    }

    @Override
    public void updateRowPlaceInfo(RowPlaceInfo rowPlaceInfo) {
        mRowPlaceInfo = rowPlaceInfo;
    }

    @Override
    public boolean getInitViewFlag() {
        return initFlag;
    }

    private void setEditable(boolean isEditable) {
        if (isEditable) {
            mContentTextView.setEnabled(true);
        } else {
            mContentTextView.setEnabled(false);
        }
    }

    @Override
    public void resultWatcher(RowResultWatcher resultWatcher) {

    }

    @Override
    public void validatorFailed(RowValidator.ValidatorFailedType how) {

    }
}
