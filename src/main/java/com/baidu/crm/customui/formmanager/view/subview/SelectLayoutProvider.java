/*
 * Renders a form row that shows a chosen value as text and hands the actual choosing to the form's
 * row event listener when the text is tapped. initView finds the views and installs a click
 * handler that passes this row's place info to mRowEventListener, so updateRowPlaceInfo and
 * setRowEventListener have to be called before a tap has any effect. bindData fills in the title,
 * the required marker, the hint and the joined display values, clears the error line when the
 * shown text changes, and then sets editability. validatorFailed shows a red line, a message and a
 * focus request.
 */
package com.baidu.crm.customui.formmanager.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class SelectLayoutProvider implements RowLayoutProvider, Serializable {
    private LinearLayout mOuterLayout;
    private TextView mTitleTextView;
    private TextView mEssentialTextView;
    private TextView mContentTextView;
    private View mErrorLineView;
    private TextView mErrorTextView;

    private Context mContext;
    private NativeFormRowModel mNativeFormRowModel;
    private RowPlaceInfo mRowPlaceInfo;
    private RowResultWatcher mWatcher;
    private FormParseManager.RowEventListener mRowEventListener;

    private boolean initFlag = false;

    private static final String COLOR_ERROR_RED = "#ff5b5b";
    private static final String COLOR_NO_ERROR_GRAY = "#dbdbdb";

    private static final String TEXT_DEFAULT_CONSTRAINT_ERROR = "格式错误";
    private static final String TEXT_NULL_ERROR = "表单项不能为空";

    @Override
    public int layoutId(LayoutProviderStyle style) {
        return R.layout.form_item_select;
    }

    @Override
    public void initView(View itemView) {
        mContext = itemView.getContext();

        mOuterLayout = itemView.findViewById(R.id.ll_outer);
        mTitleTextView = itemView.findViewById(R.id.tv_title);
        mEssentialTextView = itemView.findViewById(R.id.tv_essential);
        mContentTextView = itemView.findViewById(R.id.tv_content);
        mContentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from the listener call, including one thrown because the listener
                // or place info was never set, is printed and swallowed, so a tap cannot crash the
                // form.
                try {
                    mRowEventListener.onRowClicked(mRowPlaceInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mErrorLineView = itemView.findViewById(R.id.view_error_line);
        mErrorTextView = itemView.findViewById(R.id.tv_error_info);

        initFlag = true;
    }

    private void clearErrorInfo() {
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_NO_ERROR_GRAY));
        mErrorTextView.setText("");
    }

    private void showErrorInfo(String errorInfo) {
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_ERROR_RED));
        mErrorTextView.setText(errorInfo);
        mOuterLayout.getParent().requestChildFocus(mOuterLayout, mOuterLayout);
    }

    private void setEditable(boolean editable) {
        if (!editable) {
            mContentTextView.setEnabled(false);
            // When disabled, both the click and the drop-down arrow are removed.
            mContentTextView.setCompoundDrawables(null, null, null, null);
        } else {
            mContentTextView.setEnabled(true);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.refer_drawable_down);
            // setCompoundDrawables draws a drawable only at the bounds already set on it, so the
            // arrow is sized to its minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mContentTextView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public boolean getInitViewFlag() {
        return initFlag;
    }

    @Override
    public void bindData(NativeFormRowModel nativeFormRowModel) {
        mNativeFormRowModel = nativeFormRowModel;
        //通过数据填充view
        mTitleTextView.setText(mNativeFormRowModel.getLabel());

        if (mNativeFormRowModel.isEssential()) {
            mEssentialTextView.setVisibility(View.VISIBLE);
        } else {
            mEssentialTextView.setVisibility(View.GONE);
        }

        mContentTextView.setHint(mNativeFormRowModel.getHint());

        List<String> displayMapValue = mNativeFormRowModel.getDisplayMapValue();
        if (displayMapValue != null && displayMapValue.size() > 0) {
            // Values are joined with no separator, for example ["Beijing", "Haidian"] becomes
            // "BeijingHaidian".
            StringBuilder contentText = new StringBuilder("");
            for (String value : displayMapValue) {
                contentText.append(value);
            }
            // The error line is cleared only when equals reports a difference from the current
            // text, so a rebind that counts as unchanged leaves any error still showing.
            if (!mContentTextView.getText().equals(contentText.toString())) {
                clearErrorInfo();
                mContentTextView.setText(contentText.toString());
            }
        } else {
            if (!mContentTextView.getText().equals("")) {
                clearErrorInfo();
                mContentTextView.setText("");
            }
        }
        // Editability is applied on every bind, after the content, from the model's enabled flag.
        setEditable(mNativeFormRowModel.isEnabled());
    }

    @Override
    public void validatorFailed(RowValidator.ValidatorFailedType failedType) {

        // Same precedence as the radio row: the fixed empty-value message, then the model's
        // non-empty constraint toast, then the default format message.
        if (failedType == RowValidator.ValidatorFailedType.NOT_NULL) {
            showErrorInfo(TEXT_NULL_ERROR);
        } else if (mNativeFormRowModel.getConstraintFailedToast() != null
                && !mNativeFormRowModel.getConstraintFailedToast().equals("")) {
            showErrorInfo(mNativeFormRowModel.getConstraintFailedToast());
        } else {
            showErrorInfo(TEXT_DEFAULT_CONSTRAINT_ERROR);
        }
    }

    @Override
    public void setRowVisibility(boolean isVisible) {
        if (isVisible) {
            mOuterLayout.setVisibility(View.VISIBLE);
        } else {
            mOuterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Swipe-to-delete is not supported by this row, so the flag is ignored.
     */
    @Override
    public void setSwipeDeleteEnable(boolean enable) {

    }

    @Override
    public void resultWatcher(RowResultWatcher resultWatcher) {
        mWatcher = resultWatcher;
    }

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener rowEventListener) {
        mRowEventListener = rowEventListener;
    }

    @Override
    public void updateRowPlaceInfo(RowPlaceInfo rowPlaceInfo) {
        mRowPlaceInfo = rowPlaceInfo;
    }
}
