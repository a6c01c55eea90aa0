/*
 * Drives a date-selector row on the same layout as DateLayoutProvider, without its tip and toast
 * handling, and cuts the shown value to at most 16 characters. Taps on the value go to the row
 * event listener. Validation failures come in through validatorFailed, which paints the error
 * line, shows a message and asks the parent to focus the row, and bindData clears that error only
 * when the shown text changes. initView must run before bindData, and bindData before
 * validatorFailed, since each relies on the views or model set earlier.
 */
package com.baidu.topsaler.customui.formmanager.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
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
import java.util.List;

public class DateMinuteLayoutProvider implements RowLayoutProvider, Serializable {
    /**
     * Fallback message for a constraint failure when the model supplies no message of its own.
     */
    private static String TEXT_DEFAULT_CONSTRAINT_ERROR = "格式错误";
    private static String TEXT_NULL_ERROR = "表单项不能为空";
    /**
     * Hex colors for the error line: the first while an error is shown, the second after it is
     * cleared.
     */
    private static String COLOR_ERROR_RED = "#ff5b5b";
    private static String COLOR_NO_ERROR_GRAY = "#dbdbdb";
    private RowResultWatcher mWatcher;
    private RowPlaceInfo mRowPlaceInfo;
    private RelativeLayout mOuterLayout;
    private TextView mTitleTextView;
    private TextView mSystemInfoPrefixTextView;
    private TextView mContentTextView;
    private TextView mEssentialTextView;
    private View mErrorLineView;
    private TextView mErrorTextView;
    private FormParseManager.RowEventListener mRowEventListener;
    private NativeFormRowModel mNativeFormRowModel;
    private Context mContext;
    private boolean initFlag = false;

    @Override
    public int layoutId(LayoutProviderStyle layoutProviderStyle) {
        return R.layout.form_item_date_selector;
    }

    @Override
    public void bindData(NativeFormRowModel nativeFormRowModel) {
        mNativeFormRowModel = nativeFormRowModel;
        mTitleTextView.setText(nativeFormRowModel.getLabel());
        if (nativeFormRowModel.isEssential()) {
            //必填项处理
            mEssentialTextView.setVisibility(View.VISIBLE);
        } else {
            mEssentialTextView.setVisibility(View.GONE);
        }
        mContentTextView.setHint(nativeFormRowModel.getHint());
        mSystemInfoPrefixTextView.setText(nativeFormRowModel.getPrefix());

        // Display values are joined with no separator before cutting, so ["a", "b"] gives "ab"; a
        // null or empty list counts as no value.
        if (nativeFormRowModel.getDisplayMapValue() != null && nativeFormRowModel.getDisplayMapValue().size() > 0) {
            StringBuilder stringBuilder = new StringBuilder("");
            List<String> mapValues = nativeFormRowModel.getDisplayMapValue();
            for (String mapValue : mapValues) {
                stringBuilder.append(mapValue);
            }
            String str = "";
            // Strings longer than 16 characters keep only the first 16, so a 20-character joined
            // string shows characters 0 through 15; shorter strings pass through unchanged.
            if (stringBuilder.toString().length() > 16) {
                str = stringBuilder.toString().substring(0, 16);
            } else {
                str = stringBuilder.toString();
            }
            // The comparison uses the cut text, so rebinding the same long value is not seen as a
            // change and leaves any error in place.
            if (!mContentTextView.getText().equals(str)) {
                clearErrorInfo();
                mContentTextView.setText(str);
            }
        } else if (!mContentTextView.getText().equals("")) {
            clearErrorInfo();
            mContentTextView.setText("");
        }
        // The enabled state, and with it the calendar icon, is reapplied on every bind.
        setEditable(nativeFormRowModel.isEnabled());
    }

    @Override
    public void resultWatcher(RowResultWatcher resultWatcher) {
        mWatcher = resultWatcher;
    }

    @Override
    public void initView(View rootView) {
        mContext = rootView.getContext();
        mOuterLayout = (RelativeLayout) rootView.findViewById(R.id.ll_outer);
        mTitleTextView = (TextView) rootView.findViewById(R.id.tv_title);
        mEssentialTextView = (TextView) rootView.findViewById(R.id.tv_essential);
        mSystemInfoPrefixTextView = (TextView) rootView.findViewById(R.id.tv_system_offer_info_prefix);
        mContentTextView = (TextView) rootView.findViewById(R.id.tv_content_date);

        mContentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Taps report the most recently set place info; a FormModelNullException is
                    // printed and otherwise ignored.
                    mRowEventListener.onRowClick(mRowPlaceInfo);
                } catch (FormModelNullException e) {
                    e.printStackTrace();
                }

            }
        });

        mErrorLineView = rootView.findViewById(R.id.view_error_line);
        mErrorTextView = (TextView) rootView.findViewById(R.id.tv_error_info);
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
    public void validatorFailed(RowValidator.ValidatorFailedType how) {
        // NOT_NULL gets the fixed empty-field message; every other type uses the model's
        // constraint message if it is non-null and non-empty, and the default otherwise.
        if (how == RowValidator.ValidatorFailedType.NOT_NULL) {
            showErrorInfo(TEXT_NULL_ERROR);
        } else {
            if (mNativeFormRowModel.getConstraintFailedToast() != null
                    && !mNativeFormRowModel.getConstraintFailedToast().equals("")) {
                showErrorInfo(mNativeFormRowModel.getConstraintFailedToast());
            } else {
                showErrorInfo(TEXT_DEFAULT_CONSTRAINT_ERROR);
            }
        }
    }

    @Override
    public void updateRowPlaceInfo(RowPlaceInfo rowPlaceInfo) {
        mRowPlaceInfo = rowPlaceInfo;
    }

    @Override
    public boolean getInitViewFlag() {
        return initFlag;
    }

    /**
     * Colors the error line, shows the message and asks the parent to focus this row so it can be
     * brought into view.
     */
    private void showErrorInfo(String errorInfo) {
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_ERROR_RED));
        mErrorTextView.setText(errorInfo);
        mOuterLayout.getParent().requestChildFocus(mOuterLayout, mOuterLayout);
    }

    /**
     * Restores the neutral line color and empties the message; it runs from bindData only when the
     * shown text changes.
     */
    private void clearErrorInfo() {
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_NO_ERROR_GRAY));
        mErrorTextView.setText("");
    }

    private void setEditable(boolean isEditable) {
        // A disabled row drops the calendar icon so it no longer looks tappable.
        if (!isEditable) {
            mContentTextView.setEnabled(false);
            mContentTextView.setCompoundDrawables(null, null, null, null);
        } else {
            mContentTextView.setEnabled(true);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.refer_drawable_calendar_date);
            // setCompoundDrawables relies on the drawable's bounds, so they are set from its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mContentTextView.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
