/*
 * Shows a "system suggestion" row: label, required marker, prefix and the current value, with the
 * value area tapped to hand the row to the form's row event listener and a swipe menu offering
 * delete and cancel. initView must run first, since it looks up the views and wires all three
 * click handlers. bindData fills the texts, joins the display values with four spaces, and
 * replaces the shown value, clearing any error, only when the joined text differs from what is
 * displayed. Validation failures turn the underline red and show a message, and clearErrorInfo
 * turns it back to gray.
 */
package com.baidu.crm.customui.formmanager.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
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
import com.baidu.crm.customui.swipemenu.SwipeMenuLayout;

import java.io.Serializable;
import java.util.List;

/**
 * 描述
 * 系统建议的UI的RowLayoutProvider
 */
public class SuggestLayoutProvider implements RowLayoutProvider, Serializable {
    /**
     * Underline colors: gray with no error, red while an error message is shown.
     */
    private static final String COLOR_NO_ERROR_GRAY  = "#dbdbdb";
    private static final String COLOR_ERROR_RED = "#ff5b5b";

    private static final String TEXT_NULL_ERROR = "表单项不能为空";
    private static final String TEXT_DEFAULT_CONSTRAINT_ERROR = "格式错误";

    /**
     * Appended after every value; the final trim removes the trailing copy.
     */
    private static final String DISPLAY_VALUE_SEPARATE_SIGN = "    ";

    private TextView mTitleTextView;
    private TextView mEssentialTextView;
    private TextView mPrefixTextView;
    private TextView mContentTextView;
    private View mErrorLineView;
    private TextView mErrorTextView;
    private LinearLayout mOuterLayout;
    private LinearLayout mContentLayout;
    private Button mButtonDelete;
    private Button mButtonCancel;
    private SwipeMenuLayout mSwipeLayout;

    private Context mContext;
    private boolean initFlag = false;

    private NativeFormRowModel mNativeFormRowModel;
    private RowPlaceInfo mRowPlaceInfo;
    private RowResultWatcher mWatcher;
    private FormParseManager.RowEventListener mRowEventListener;

    @Override
    public void initView(View contentView) {
        mContext = contentView.getContext();
        mOuterLayout = (LinearLayout) contentView.findViewById(R.id.ll_outer);
        mSwipeLayout = (SwipeMenuLayout) contentView.findViewById(R.id.ll_swipe);
        mTitleTextView = (TextView) contentView.findViewById(R.id.tv_title);
        mEssentialTextView = (TextView) contentView.findViewById(R.id.tv_essential);
        mPrefixTextView = (TextView) contentView.findViewById(R.id.tv_system_offer_info_prefix);
        mContentLayout = (LinearLayout) contentView.findViewById(R.id.ll_content);
        // A tap on the value area passes this row's place info to onRowClicked; a
        // FormModelNullException is printed and not rethrown. The listener must already be set by
        // setRowEventListener.
        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mRowEventListener.onRowClicked(mRowPlaceInfo);
                } catch (FormModelNullException f) {
                    f.printStackTrace();
                }
            }
        });
        mContentTextView = (TextView) contentView.findViewById(R.id.tv_content);
        mErrorLineView = contentView.findViewById(R.id.view_error_line);
        mErrorTextView = (TextView) contentView.findViewById(R.id.tv_error_info);
        mButtonCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        // Cancel only closes the swipe menu; delete, below, passes this row's place info to
        // onRowDeleted with the same exception handling as a tap.
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeLayout.closeIfCurrent();
            }
        });
        mButtonDelete = (Button) contentView.findViewById(R.id.btn_delete);
        mButtonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mRowEventListener.onRowDeleted(mRowPlaceInfo);
                } catch (FormModelNullException f) {
                    f.printStackTrace();
                }
            }
        });
        initFlag = true;
    }

    @Override
    public void bindData(NativeFormRowModel rowModel) {
        mNativeFormRowModel = rowModel;
        mTitleTextView.setText(rowModel.getLabel());
        if (rowModel.isEssential()) {
            mEssentialTextView.setVisibility(View.VISIBLE);
        } else {
            mEssentialTextView.setVisibility(View.GONE);
        }
        mPrefixTextView.setText(rowModel.getPrefix());
        mContentTextView.setHint(rowModel.getHint());

        List<String> displayValues = rowModel.getDisplayMapValue();
        if (displayValues != null && displayValues.size() > 0) {
            // Example: ["Beijing","Haidian"] builds "Beijing    Haidian    ", trimmed to "Beijing
            // Haidian"; the trim also strips spaces at the outer ends of the first and last
            // values.
            StringBuilder builder = new StringBuilder("");
            for (String s : displayValues) {
                builder.append(s);
                builder.append(DISPLAY_VALUE_SEPARATE_SIGN);
            }
            // Rebinding with the same value keeps a shown error; only a changed value clears it.
            if (!mContentTextView.getText().toString().equals(builder.toString().trim())) {
                clearErrorInfo();
                mContentTextView.setText(builder.toString().trim());
            }
        } else {
            // With no display values, the content is emptied and the error cleared only if
            // something was shown.
            if (!mContentTextView.getText().toString().equals("")) {
                clearErrorInfo();
                mContentTextView.setText("");
            }
        }
        setEditable(rowModel.isEnabled());
    }

    @Override
    public void setSwipeDeleteEnable(boolean enable) {
        // Swipe-to-delete is the only member here that SwipeMenuLayout enables or disables.
        mSwipeLayout.setSwipeEnable(enable);
    }

    @Override
    public int layoutId(LayoutProviderStyle style) {
        return R.layout.form_item_suggest;
    }

    @Override
    public boolean getInitViewFlag() {
        return initFlag;
    }

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener listener) {
        mRowEventListener = listener;
    }

    @Override
    public void setRowVisibility(boolean visible) {
        if (visible) {
            mOuterLayout.setVisibility(View.VISIBLE);
        } else {
            mOuterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateRowPlaceInfo(RowPlaceInfo rowPlaceInfo) {
        mRowPlaceInfo = rowPlaceInfo;
    }

    @Override
    public void validatorFailed(RowValidator.ValidatorFailedType validatorFailedType) {
        // Same message choice as the other row providers: fixed text for NOT_NULL, else the
        // non-empty constraint toast, else the default format error.
        if (validatorFailedType == RowValidator.ValidatorFailedType.NOT_NULL) {
            showErrorInfo(TEXT_NULL_ERROR);
        } else {
            if (mNativeFormRowModel.getConstraintFailedToast() != null && !mNativeFormRowModel.getConstraintFailedToast().equals("")) {
                showErrorInfo(mNativeFormRowModel.getConstraintFailedToast());
            } else {
                showErrorInfo(TEXT_DEFAULT_CONSTRAINT_ERROR);
            }
        }

    }

    @Override
    public void resultWatcher(RowResultWatcher resultCallback) {
        mWatcher = resultCallback;
    }

    /**
     * Exposes the value TextView so callers can read or change the shown text outside bindData.
     */
    public TextView getContentView() {
        return mContentTextView;
    }

    /*****private method*****/
    private void clearErrorInfo() {
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_NO_ERROR_GRAY));
        mErrorTextView.setText("");
    }

    /**
     * A read-only row loses both its click and its right-side arrow; an enabled row gets the arrow
     * back.
     */
    private void setEditable(boolean isEditable) {
        if (!isEditable) {
            mContentLayout.setEnabled(false);
            mContentTextView.setCompoundDrawables(null, null, null, null);
        } else {
            mContentLayout.setEnabled(true);
            Drawable drawableRight = mContext.getResources().getDrawable(R.drawable.refer_drawable_right);
            // setCompoundDrawables draws only with bounds set, so the arrow is sized to its
            // minimum width and height first.
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            mContentTextView.setCompoundDrawables(null, null, drawableRight, null);
        }
    }

    /**
     * Red underline plus message, then the outer layout's parent is asked to treat this row as its
     * focused child, so a scrolling parent may move the row into view.
     */
    private void showErrorInfo(String errorInfo) {
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_ERROR_RED));
        mErrorTextView.setText(errorInfo);
        (mOuterLayout.getParent()).requestChildFocus(mOuterLayout, mOuterLayout);
    }


}
