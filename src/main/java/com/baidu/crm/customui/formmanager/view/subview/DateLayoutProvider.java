/*
 * Drives a form row for picking a date. The row has a title with an optional required marker, a
 * prefix label, a clickable content text view, a tip line, and an error line with a message, all
 * looked up in form_item_date_selector by initView. bindData copies the label, hint, prefix, tip
 * and enabled state from NativeFormRowModel and shows the row's display values joined into one
 * string. Clicking the content passes the stored RowPlaceInfo to the row event listener.
 * validatorFailed paints the error line red with a message, and the next content change turns it
 * back to gray. initView must run before any method that touches views.
 */
package com.baidu.crm.customui.formmanager.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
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
 * 日期选择的自定义layout
 */

public class DateLayoutProvider  implements RowLayoutProvider , Serializable {

    /**
     * Becomes true only at the end of initView. getInitViewFlag reports it so callers can tell
     * whether the view references are set.
     */
    private boolean initFlag = false;
    private static final String TEXT_NULL_ERROR = "表单项不能为空";
    private static final String TEXT_DEFAULT_CONSTRAINT_ERROR = "格式错误";
    /**
     * Error-line color applied by showErrorInfo. The gray below is what clearErrorInfo restores.
     */
    private static final String COLOR_ERROR_RED = "#ff5b5b";
    private static final String COLOR_NO_ERROR_GRAY = "#dbdbdb";
    private Context mContext;
    private RelativeLayout mOuterLayout;
    private TextView mTitleTextView;
    private TextView mEssentialTextView;
    private TextView mContentTextView;
    private TextView mSystemInfoPrefixTextView;
    private View mErrorLineView;
    private TextView mErrorTextView;
    /**
     * Kept from the last bindData so validatorFailed can read the constraint message. It stays
     * null until bindData has run.
     */
    private NativeFormRowModel mNativeFormRowModel;
    private TextView mTVTip;
    private String mTipStr;

    private FormParseManager.RowEventListener mRowEventListener;//回调监听
    private RowPlaceInfo mRowPlaceInfo;
    private RowResultWatcher mWatcher;
    private FormParseManager.FormUiToastListener mToastListener;

    private void clearErrorInfo() {
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_NO_ERROR_GRAY));
        mErrorTextView.setText("");
    }

    /**
     * The tip line is visible only for a non-null, non-empty tip string. Otherwise it is GONE and
     * takes no space.
     */
    private void refreshTipView() {
        if(!TextUtils.isEmpty(mTipStr)){
            mTVTip.setVisibility(View.VISIBLE);
            mTVTip.setText(mTipStr);
        }else{
            mTVTip.setVisibility(View.GONE);
        }

        mTVTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Disabled rows lose both clickability and the calendar icon, and enabled rows get the icon on
     * the right. The bounds must be set first, because setCompoundDrawables draws each drawable at
     * its own bounds and does not measure it.
     */
    private void setEditable(boolean draggable) {
        if (!draggable) {
            mContentTextView.setEnabled(false);
            mContentTextView.setCompoundDrawables(null, null, null, null);
        } else {
            mContentTextView.setEnabled(true);

            Drawable navigation = mContext.getResources().getDrawable(R.drawable.refer_drawable_calendar_date);
            navigation.setBounds(0, 0, navigation.getMinimumWidth(), navigation.getMinimumHeight());
            mContentTextView.setCompoundDrawables(null, null, navigation, null);
        }
    }

    /**
     * Turns the error line red, shows the message, then asks the parent to make the outer layout
     * its focused child so the failing row gets focus.
     */
    private void showErrorInfo(String erroInfo) {
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_ERROR_RED));
        mErrorTextView.setText(erroInfo);
        mOuterLayout.getParent().requestChildFocus(mOuterLayout, mOuterLayout);
    }


    @Override
    public void bindData(NativeFormRowModel nativeFormRowModel) {
        mNativeFormRowModel = nativeFormRowModel;
        mTipStr = nativeFormRowModel.getmTipValue();
        mTitleTextView.setText(nativeFormRowModel.getLabel());
        mToastListener = nativeFormRowModel.getmFormUiToastListener();
        if (nativeFormRowModel.isEssential()) {
            mEssentialTextView.setVisibility(View.VISIBLE);
        } else {
            mEssentialTextView.setVisibility(View.GONE);
        }

        mContentTextView.setHint(nativeFormRowModel.getHint());
        mSystemInfoPrefixTextView.setText(nativeFormRowModel.getPrefix());


        // The values are joined with no separator, for example ["ab", "cd"] becomes "abcd". A null
        // or empty list counts as no value and blanks the content.
        List<String> mapValueList = nativeFormRowModel.getDisplayMapValue();
        if(mapValueList != null && mapValueList.size() > 0) {
            StringBuilder str = new StringBuilder("");
            for(String value : mapValueList) {
                str.append(value);
            }

            // The text and the error are touched only when the value changes. Rebinding the same
            // value keeps an error that validatorFailed showed, and a new value clears it.
            if(!mContentTextView.getText().equals(str.toString())) {
                clearErrorInfo();
                mContentTextView.setText(str.toString());
            }
        }else {
            if(!mContentTextView.getText().equals("")) {
                clearErrorInfo();
                mContentTextView.setText("");
            }
        }

        // setEditable needs mContext, which initView supplies.
        refreshTipView();
        setEditable(nativeFormRowModel.isEnabled());
    }

    @Override
    public void resultWatcher(RowResultWatcher watcher) {
        mWatcher = watcher;
    }

    @Override
    public boolean getInitViewFlag() {
        return initFlag;
    }

    @Override
    public void initView(View contentView) {
        mContext = contentView.getContext();
        mOuterLayout = (RelativeLayout) contentView.findViewById(R.id.ll_outer);
        mTitleTextView = (TextView) contentView.findViewById(R.id.tv_title);
        mEssentialTextView = (TextView) contentView.findViewById(R.id.tv_essential);
        mSystemInfoPrefixTextView = (TextView) contentView.findViewById(R.id.tv_system_offer_info_prefix);
        mContentTextView = (TextView) contentView.findViewById(R.id.tv_content_date);
        mContentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any exception from the listener is caught and printed, including one caused by a
                // listener that has not been set yet, so it never escapes the click.
                try {
                    mRowEventListener.onRowClicked(mRowPlaceInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mErrorLineView = contentView.findViewById(R.id.view_error_line);
        mErrorTextView = (TextView) contentView.findViewById(R.id.tv_error_info);
        mTVTip = (TextView)contentView.findViewById(R.id.tv_tip);
        initFlag = true;
    }

    @Override
    public int layoutId(LayoutProviderStyle style) {
        // The style argument is ignored, so this row always inflates the same layout.
        return R.layout.form_item_date_selector;
    }

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener listener) {
        mRowEventListener = listener;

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
    public void updateRowPlaceInfo(RowPlaceInfo rpi) {
        mRowPlaceInfo = rpi;

    }


    @Override
    public void setSwipeDeleteEnable(boolean enable) {

    }
    @Override
    public void validatorFailed(RowValidator.ValidatorFailedType failedType) {
        // A NOT_NULL failure always shows the fixed empty-field message. Any other type shows the
        // model's constraint message when it is non-null and non-empty, and the default format
        // message otherwise. That branch reads mNativeFormRowModel, so bindData must have run
        // first.
        if (failedType == RowValidator.ValidatorFailedType.NOT_NULL) {
            showErrorInfo(TEXT_NULL_ERROR);
        } else {
            if(mNativeFormRowModel.getConstraintFailedToast() != null && !mNativeFormRowModel.getConstraintFailedToast().equals("")){

                showErrorInfo(mNativeFormRowModel.getConstraintFailedToast());
            }else {
                showErrorInfo(TEXT_DEFAULT_CONSTRAINT_ERROR);
            }
        }
    }

}
