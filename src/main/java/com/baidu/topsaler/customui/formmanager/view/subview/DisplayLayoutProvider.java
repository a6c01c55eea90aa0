/*
 * Renders a read-only row that shows a label and the model's display values joined into one
 * string. It registers no click listener and leaves the watcher, listener, place-info, swipe and
 * validator callbacks empty, so only initView, bindData, setRowVisibility and getInitViewFlag have
 * any effect. initView must run before bindData and setRowVisibility, since both use the views it
 * looks up.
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
import com.baidu.topsaler.customui.formmanager.view.RowLayoutProvider;
import com.baidu.topsaler.customui.formmanager.view.style.LayoutProviderStyle;

import java.io.Serializable;
import java.util.List;

public class DisplayLayoutProvider implements RowLayoutProvider, Serializable {
    private LinearLayout mOuterLayout;
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private boolean initFlag = false;

    @Override
    public int layoutId(LayoutProviderStyle layoutProviderStyle) {
        // Reuses the select-row layout and reads its ll_outer, tv_title and tv_content views.
        return R.layout.form_item_select;
    }

    @Override
    public void bindData(NativeFormRowModel nativeFormRowModel) {
        mTitleTextView.setText(nativeFormRowModel.getLabel());

        // Values are joined without a separator, so ["x", "y", "z"] shows "xyz"; the text is set
        // only when it differs, and a null or empty list clears any text already shown.
        if (nativeFormRowModel.getDisplayMapValue() != null && nativeFormRowModel.getDisplayMapValue().size() > 0) {
            StringBuilder stringBuilder = new StringBuilder("");
            List<String> mapValues = nativeFormRowModel.getDisplayMapValue();
            for (String mapValue : mapValues) {
                stringBuilder.append(mapValue);
            }
            if (!mContentTextView.getText().equals(stringBuilder.toString())) {
                mContentTextView.setText(stringBuilder.toString());
            }
        } else if(!mContentTextView.getText().equals("")){
            mContentTextView.setText("");
        }
    }

    @Override
    public void resultWatcher(RowResultWatcher resultWatcher) {

    }

    @Override
    public void initView(View rootView) {
        mOuterLayout = (LinearLayout) rootView.findViewById(R.id.ll_outer);
        mTitleTextView = (TextView) rootView.findViewById(R.id.tv_title);
        mContentTextView = (TextView) rootView.findViewById(R.id.tv_content);
        initFlag = true;
    }

    @Override
    public void setRowVisibility(boolean visibility) {
        // GONE removes the row from the layout; VISIBLE restores it.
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

    }

    @Override
    public void validatorFailed(RowValidator.ValidatorFailedType how) {

    }

    @Override
    public void updateRowPlaceInfo(RowPlaceInfo rowPlaceInfo) {

    }

    @Override
    public boolean getInitViewFlag() {
        return initFlag;
    }
}
