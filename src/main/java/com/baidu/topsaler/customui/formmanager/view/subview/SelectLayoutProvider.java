/*
 * Renders a select row that shows the current choice as text and leaves the picking to the form
 * manager. A tap on the content text sends this row's RowPlaceInfo to the registered
 * RowEventListener. initView must run before bindData, which fills in the title, the required
 * marker, the hint, the joined display values and the enabled state. Validation failures colour
 * the error line, show a message and ask the parent to focus the row.
 */
package com.baidu.topsaler.customui.formmanager.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import java.util.List;

/**
 * 选择表里
 */

public class SelectLayoutProvider implements RowLayoutProvider, Serializable {

    private static String TEXT_NULL_ERROR = "表单项不能为空";
    private static String TEXT_DEFAULT_CONSTRAINT_ERROR = "格式错误";
    private static String COLOR_ERROR_RED = "#ff5b5b";
    private static String COLOR_NO_ERROR_GRAY = "#dbdbdb";
    private LinearLayout mOuterLayout;
    private View mErrorLineView;
    private TextView mErrorTextView;

    private Context mContext;

    private NativeFormRowModel mNativeFormRowModel;
    /**
     * 监听器注册者
     */
    private FormParseManager.RowEventListener mRowEventListener;
    /**
     * 当前row在表单中的位置
     */
    private RowPlaceInfo mRowPlaceInfo;
    /**
     * 本层广播监听器
     *
     * @see RowResultWatcher
     */
    private RowResultWatcher mWatcher;


    private TextView mTitleTextView;
    private TextView mEssentialTextView;
    private TextView mContentTextView;
    /**
     * Set only at the end of initView; getInitViewFlag reports it so callers know the view fields
     * exist.
     */
    private boolean initFlag = false;

    @Override
    public int layoutId(LayoutProviderStyle style) {
        return R.layout.form_item_select;
    }

    @Override
    public void bindData(NativeFormRowModel data) {
        mNativeFormRowModel = data;
        mTitleTextView.setText(data.getLabel());
        if (data.isEssential()) {
            mEssentialTextView.setVisibility(View.VISIBLE);
        } else {
            mEssentialTextView.setVisibility(View.GONE);
        }

        mContentTextView.setHint(data.getHint());

        List<String> d = data.getDisplayMapValue();


        // Display values are joined with no separator, e.g. ["A", "B"] shows as "AB".
        if (d != null && d.size() > 0) {
            //auto completing view only need refresh when original text changed.
            StringBuilder sb = new StringBuilder("");
            for (String display : d) {
                sb.append(display);
            }
            if (!mContentTextView.getText().equals(sb.toString())) {
                clearErrorInfo();
                mContentTextView.setText(sb.toString());
            }
        } else {
            if (!mContentTextView.getText().equals("")) {
                clearErrorInfo();
                mContentTextView.setText("");
            }
        }

        // The enabled state is applied after the text, so a disabled row still shows its value but
        // cannot be tapped and has no arrow.
        setEditable(data.isEnabled());

    }

    @Override
    public void resultWatcher(RowResultWatcher watcher) {
        mWatcher = watcher;
    }

    @Override
    public void initView(View rowView) {
        mContext = rowView.getContext();

        mOuterLayout = (LinearLayout) rowView.findViewById(R.id.ll_outer);
        mTitleTextView = (TextView) rowView.findViewById(R.id.tv_title);
        mEssentialTextView = (TextView) rowView.findViewById(R.id.tv_essential);
        mContentTextView = (TextView) rowView.findViewById(R.id.tv_content);
        // Both setRowEventListener and updateRowPlaceInfo must have run before a tap. A
        // FormModelNullException from the listener is only printed, so the tap does not crash the
        // screen.
        mContentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mRowEventListener.onRowClick(mRowPlaceInfo);
                } catch (FormModelNullException e) {
                    e.printStackTrace();
                }
            }
        });
        mErrorLineView = rowView.findViewById(R.id.view_error_line);
        mErrorTextView = (TextView) rowView.findViewById(R.id.tv_error_info);

        initFlag = true;
    }

    @Override
    public void setRowVisibility(boolean show) {
        if (show) {
            mOuterLayout.setVisibility(View.VISIBLE);
        } else {
            mOuterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener listener) {
        this.mRowEventListener = listener;
    }

    @Override
    public void validatorFailed(RowValidator.ValidatorFailedType type) {
        // Same order as other rows: a not-null failure first, then the model's custom toast if
        // non-empty, otherwise the default format message.
        if (type == RowValidator.ValidatorFailedType.NOT_NULL) {
            showErrorInfo(TEXT_NULL_ERROR);
        } else if (mNativeFormRowModel.getConstraintFailedToast() != null && !mNativeFormRowModel.getConstraintFailedToast().equals("")){
            showErrorInfo(mNativeFormRowModel.getConstraintFailedToast());
        } else{
            showErrorInfo(TEXT_DEFAULT_CONSTRAINT_ERROR);
        }
    }

    @Override
    public void updateRowPlaceInfo(RowPlaceInfo placeInfo) {
        this.mRowPlaceInfo = placeInfo;
    }

    @Override
    public boolean getInitViewFlag() {
        return initFlag;
    }

    private void showErrorInfo(String info){
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_ERROR_RED));
        mErrorTextView.setText(info);
        // Gives the row focus through its parent so the row with the error is brought into view.
        mOuterLayout.getParent().requestChildFocus(mOuterLayout,mOuterLayout);
    }

    private void clearErrorInfo(){
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_NO_ERROR_GRAY));
        mErrorTextView.setText("");
    }

    /**
     * Disabling removes the trailing arrow drawable as well as taps. Enabling reloads the arrow
     * each time.
     */
    private void setEditable(boolean isEnable){
        if (!isEnable){
            mContentTextView.setEnabled(false);
            mContentTextView.setCompoundDrawables(null, null, null, null);
        }else{
            mContentTextView.setEnabled(true);
            Drawable referDrawable = mContext.getResources().getDrawable(R.drawable.refer_drawable_down);
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set first
            // or the arrow has zero size.
            referDrawable.setBounds(0, 0, referDrawable.getMinimumWidth(), referDrawable.getMinimumHeight());
            mContentTextView.setCompoundDrawables(null, null, referDrawable, null);
        }

    }

    @Override
    public void setSwipeDeleteEnable(boolean enable) {

    }
}
