/*
 * Renders a row that shows the model's display values as one line of text and hands taps on that
 * text to the row event listener, with a swipe menu offering delete and cancel. initView finds the
 * child views and wires three click handlers: a content tap calls onRowClick, delete calls
 * onRowDelete, both passing the stored RowPlaceInfo, and cancel closes the swipe menu. bindData
 * fills the title, required marker, prefix, hint and text, then switches the content area and its
 * right-hand arrow on or off. validatorFailed turns the underline red and shows a message, and a
 * change in the bound text clears it again.
 */
package com.baidu.topsaler.customui.formmanager.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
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
import com.baidu.topsaler.customui.swipemenu.SwipeMenuLayout;

import java.io.Serializable;
import java.util.List;

public class SuggestLayoutProvider implements RowLayoutProvider, Serializable {

    private static String TEXT_NULL_ERROR = "表单项不能为空";
    private static String TEXT_DEFAULT_CONSTRAINT_ERROR = "格式错误";
    /**
     * These are parsed with Color.parseColor each time an error is shown or cleared.
     */
    private static String COLOR_ERROR_RED = "#ff5b5b";
    private static String COLOR_NO_ERROR_GRAY = "#dbdbdb";
    /**
     * This separator is appended after every value and then trimmed, so ["A", "B"] becomes "A    B
     * " and is shown as "A    B".
     */
    private static String DISPLAY_VALUE_SEPARATE_SIGN = "    ";

    // 布局参数
    private Context mContext;
    /**
     * Kept from bindData so that validatorFailed can read the model's constraint toast.
     */
    private NativeFormRowModel mNativeFormRowModel;

    // 子布局
    private LinearLayout mOuterLayout;
    private SwipeMenuLayout mSwipeLayout;
    private TextView mTitleTextView;
    private TextView mEssentialTextView;
    private TextView mPrefixTextView;
    private LinearLayout mContentLayout;
    private TextView mContentTextView;
    private View mErrorLineView;
    private TextView mErrorTextView;
    private Button mButtonDelete;
    private Button mButtonCancel;

    // 允许回调的监听器
    private RowResultWatcher mWatcher;

    /**
     * Both are stored as given and passed on unchanged by the content and delete taps. The
     * listener must be set before the first tap, because it is used without a null check.
     */
    private RowPlaceInfo mRowPlaceInfo;
    private FormParseManager.RowEventListener mRowEventListener;

    // 本视图是否初始化完毕
    private boolean initFlag = false;

    @Override
    public int layoutId(LayoutProviderStyle style) {
        return R.layout.form_item_suggest;
    }

    /**
     * Requires initView to have run, since every view field is written here without a check.
     */
    @Override
    public void bindData(NativeFormRowModel nativeFormRowModel) {
        this.mNativeFormRowModel = nativeFormRowModel;
        mTitleTextView.setText(nativeFormRowModel.getLabel());
        if (nativeFormRowModel.isEssential()) {
            mEssentialTextView.setVisibility(View.VISIBLE);
        } else {
            mEssentialTextView.setVisibility(View.GONE);
        }
        mPrefixTextView.setText(nativeFormRowModel.getPrefix());
        mContentTextView.setHint(nativeFormRowModel.getHint());
        List<String> mValues = nativeFormRowModel.getDisplayMapValue();
        if (mValues != null && mValues.size() > 0) {
            StringBuilder sb = new StringBuilder("");
            for (String textValue : mValues) {
                sb.append(textValue).append(DISPLAY_VALUE_SEPARATE_SIGN);
            }
            // The text and error state change only when the joined text differs from what is
            // shown. Rebinding the same value therefore keeps an error that is already displayed.
            // The trim also removes whitespace at the start of the first value and the end of the
            // last one.
            if (!mContentTextView.getText().toString().equals(sb.toString().trim())) {
                clearErrorInfo();
                mContentTextView.setText(sb.toString().trim());
            }
        } else {
            // Null or empty values clear the text and the error, but only when something was shown
            // before.
            if (!mContentTextView.getText().toString().equals("")) {
                clearErrorInfo();
                mContentTextView.setText("");
            }
        }

        setEditable(nativeFormRowModel.isEnabled());
    }

    /**
     * When disabled, the content area stops taking taps and the arrow is removed. When enabled,
     * the drawable needs setBounds, because setCompoundDrawables uses the bounds the drawable
     * already has.
     */
    private void setEditable(boolean enabled) {
        if (!enabled) {
            mContentLayout.setEnabled(false);
            mContentTextView.setCompoundDrawables(null, null, null, null);
        } else {
            mContentLayout.setEnabled(true);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.refer_drawable_right);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mContentTextView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void resultWatcher(RowResultWatcher watcher) {
        this.mWatcher = watcher;
    }

    @Override
    public void initView(View rowView) {
        this.mContext = rowView.getContext();
        mOuterLayout = (LinearLayout) rowView.findViewById(R.id.ll_outer);
        mSwipeLayout = (SwipeMenuLayout) rowView.findViewById(R.id.ll_swipe);
        mTitleTextView = (TextView) rowView.findViewById(R.id.tv_title);
        mEssentialTextView = (TextView) rowView.findViewById(R.id.tv_essential);
        mPrefixTextView = (TextView) rowView.findViewById(R.id.tv_system_offer_info_prefix);
        mContentLayout = (LinearLayout) rowView.findViewById(R.id.ll_content);
        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A FormModelNullException from the listener is only printed, so the tap then has
                // no further effect.
                try {
                    mRowEventListener.onRowClick(mRowPlaceInfo);
                } catch (FormModelNullException e) {
                    e.printStackTrace();
                }
            }
        });
        mContentTextView = (TextView) rowView.findViewById(R.id.tv_content);
        mErrorLineView = rowView.findViewById(R.id.view_error_line);
        mErrorTextView = (TextView) rowView.findViewById(R.id.tv_error_info);
        mButtonCancel = (Button) rowView.findViewById(R.id.btn_cancel);
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the swipe menu and leaves the row data alone.
                mSwipeLayout.closeMenu();
            }
        });
        mButtonDelete = (Button) rowView.findViewById(R.id.btn_delete);
        mButtonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mRowEventListener.onRowDelete(mRowPlaceInfo);
                } catch (FormModelNullException e) {
                    e.printStackTrace();
                }
            }
        });
        initFlag = true;
    }

    @Override
    public void setRowVisibility(boolean isVisible) {
        if (isVisible) {
            mOuterLayout.setVisibility(View.VISIBLE);
        } else {
            mOuterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener rowEventListener) {
        this.mRowEventListener = rowEventListener;
    }

    @Override
    public void updateRowPlaceInfo(RowPlaceInfo rowPlaceInfo) {
        this.mRowPlaceInfo = rowPlaceInfo;
    }

    @Override
    public void setSwipeDeleteEnable(boolean swipeDeleteEnable) {
        // Turns swipe-to-reveal on or off, and with it access to the delete and cancel buttons.
        mSwipeLayout.setSwipeEnable(swipeDeleteEnable);
    }

    @Override
    public boolean getInitViewFlag() {
        return initFlag;
    }

    @Override
    public void validatorFailed(RowValidator.ValidatorFailedType failedType) {
        if (failedType == RowValidator.ValidatorFailedType.NOT_NULL) {
            showErrorInfo(TEXT_NULL_ERROR);
        } else {
            if (mNativeFormRowModel.getConstraintFailedToast() != null && !mNativeFormRowModel.getConstraintFailedToast().equals("")) {
                showErrorInfo(mNativeFormRowModel.getConstraintFailedToast());
            } else {
                showErrorInfo(TEXT_DEFAULT_CONSTRAINT_ERROR);
            }
        }
    }

    /**
     * The red underline and the message are set together, and requestChildFocus asks a scrolling
     * parent to bring this row into view.
     */
    private void showErrorInfo(String errorInfo) {
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_ERROR_RED));
        mErrorTextView.setText(errorInfo);
        mOuterLayout.getParent().requestChildFocus(mOuterLayout, mOuterLayout);
    }

    /**
     * Restores the gray underline and empties the message. Only bindData calls this, when the
     * shown text changes.
     */
    private void clearErrorInfo() {
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_NO_ERROR_GRAY));
        mErrorTextView.setText("");
    }

    /**
     * Gives callers direct access to the text view that bindData fills.
     */
    public TextView getContentView() {
        return mContentTextView;
    }
}
