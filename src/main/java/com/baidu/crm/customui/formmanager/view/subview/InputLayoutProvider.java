/*
 * Shows one text-input form row and reports each edit back to the form as save and display values.
 * layoutId must run first: it stores the style and picks a horizontal or vertical layout. initView
 * then finds the views, sets the error line and suffix colour from that style, and attaches a text
 * watcher. bindData fills the title, the required mark, the prefix, the suffix, the hint and the
 * text from the model. Each text change, including those made by bindData, clears any error and
 * passes the text to updateResult, which sends it to the watcher. validatorFailed shows a red line
 * and a message, then asks the parent to focus the row.
 */
package com.baidu.crm.customui.formmanager.view.subview;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.formmanager.manager.FormParseManager;
import com.baidu.crm.customui.formmanager.manager.NativeFormRowModel;
import com.baidu.crm.customui.formmanager.manager.RowPlaceInfo;
import com.baidu.crm.customui.formmanager.manager.RowResultWatcher;
import com.baidu.crm.customui.formmanager.manager.RowValidator;
import com.baidu.crm.customui.formmanager.view.RowLayoutProvider;
import com.baidu.crm.customui.formmanager.view.style.InputStyle;
import com.baidu.crm.customui.formmanager.view.style.LayoutProviderStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 输入类型表单样式
 */
public class InputLayoutProvider implements RowLayoutProvider, Serializable {
    // 未报错显示灰色
    private static final String COLOR_NO_ERROR_GRAY = "#dbdbdb";
    // 报错显示红色
    private static final String COLOR_ERROR_RED = "#ff5b5b";
    //未填写的错误提示
    private static final String TEXT_NULL_ERROR = "表单项不能为空";
    //格式错误默认提示
    private static final String TEXT_DEFAULT_CONSTRAINT_ERROR = "格式错误";

    /**
     * Stored by layoutId and read later by initView, so layoutId must run before initView for the
     * style to affect the error line and suffix colour.
     */
    private LayoutProviderStyle mLayoutProviderStyle;

    //左上角title
    private TextView mTitleTextView;
    //必填标注
    private TextView mEssentialTextView;
    //外部容器
    private LinearLayout mOuterLayout;
    //前缀文字
    private TextView mPrefixTextView;
    //绑定信息文本（受displayRule影响）
    private EditText mContentEditText;
    //后缀文字
    private TextView mSuffixTextView;
    //错误行
    private View mErrorLineView;
    //错误提示文本
    private TextView mErrorTextView;
    //排版联动用的占位view
    private View viewZhanwei;

    //内容外层容器
    private LinearLayout mContentLayout;
    //结果watcher
    private RowResultWatcher mWatcher;
    //view事件监听者
    private FormParseManager.RowEventListener mRowEventListener;
    //排版信息
    private RowPlaceInfo mRowPlaceInfo;
    //初始化布局标志
    private boolean initFlag = false;

    //数据模型
    private NativeFormRowModel mModel;

    /**
     * Set by bindData; only the first key is used, as the key of the display value that
     * updateResult reports.
     */
    private List<String> displayKeys;
    /**
     * Set by bindData; only the first key is used, as the key of the saved value that updateResult
     * reports.
     */
    private List<String> saveKeys;

    @Override
    public boolean getInitViewFlag() {
        return initFlag;
    }

    @Override
    public void initView(View v) {
        mOuterLayout = (LinearLayout) v.findViewById(R.id.ll_outer);
        mTitleTextView = (TextView) v.findViewById(R.id.tv_title);
        mContentLayout = (LinearLayout) v.findViewById(R.id.ll_content);
        mEssentialTextView = (TextView) v.findViewById(R.id.tv_essential);
        mPrefixTextView = (TextView) v.findViewById(R.id.tv_system_offer_info_prefix);
        mContentEditText = (EditText) v.findViewById(R.id.et_content);
        // Every text change goes to the watcher, including the setText calls in bindData, so
        // resultWatcher must have been called before the text first changes.
        mContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The error clears as soon as the user edits, before the new value is reported.
                clearErrorInfo();
                updateResult(s.toString());
            }
        });
        mSuffixTextView = (TextView) v.findViewById(R.id.tv_system_offer_info_suffix);
        mErrorLineView = v.findViewById(R.id.view_error_line);
        mErrorTextView = (TextView) v.findViewById(R.id.tv_error_info);
        mErrorTextView.setVisibility(View.GONE);
        viewZhanwei = v.findViewById(R.id.view_zhanwei_input_horizontal);

        // Only a style with isSeparator() false hides the line. A null style shows it.
        // INVISIBLE keeps its height, so the layout does not shift.
        if (mLayoutProviderStyle != null && !mLayoutProviderStyle.isSeparator()) {
            mErrorLineView.setVisibility(View.INVISIBLE);
        } else if (mLayoutProviderStyle != null && mLayoutProviderStyle.isSeparator()) {
            mErrorLineView.setVisibility(View.VISIBLE);
        } else {
            mErrorLineView.setVisibility(View.VISIBLE);
        }
        /**
         * 设置后缀字体颜色
         */
        if (mLayoutProviderStyle instanceof InputStyle) {
            InputStyle inputStyle = (InputStyle) mLayoutProviderStyle;
            // The colour applies only for an InputStyle whose suffix colour string is non-empty;
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            if (!TextUtils.isEmpty(inputStyle.getSuffixStyle().getColor())) {
                mSuffixTextView.setTextColor(Color.parseColor(inputStyle.getSuffixStyle().getColor()));
            }
        }

        // getInitViewFlag reports this flag once every view has been looked up.
        initFlag = true;
    }

    @Override
    public int layoutId(LayoutProviderStyle style) {
        // The style is kept even when null; a null style picks the vertical layout here and, in
        // initView, leaves the error line visible.
        mLayoutProviderStyle = style;
        if (style == null) {
            return R.layout.form_item_input;
        }
        if (LayoutProviderStyle.Orientation.HORIZONTAL == style.getOrientation()) {
            return R.layout.form_item_input_horizontal;
        } else {
            return R.layout.form_item_input;
        }
    }

    @Override
    public void setSwipeDeleteEnable(boolean enable) {

    }

    @Override
    public void bindData(NativeFormRowModel model) {
        mModel = model;
        displayKeys = model.getDisplayRuleKey();
        saveKeys = model.getSaveRuleKey();
        //绑定TitleTextView
        if (TextUtils.isEmpty(model.getLabel().trim())) {
            mTitleTextView.setVisibility(View.GONE);
            viewZhanwei.setVisibility(View.GONE);
        } else {
            mTitleTextView.setVisibility(View.VISIBLE);
            viewZhanwei.setVisibility(View.VISIBLE);
            mTitleTextView.setText(model.getLabel().trim());
        }
        //绑定EssentialTextView
        if (model.isEssential()) {
            mEssentialTextView.setVisibility(View.VISIBLE);
        } else {
            mEssentialTextView.setVisibility(View.GONE);
        }
        //绑定PrefixTextView
        mPrefixTextView.setText(model.getPrefix().trim());
        //绑定SuffixTextView
        mSuffixTextView.setText(model.getSuffix());
        //绑定ContentTextView
        mContentEditText.setHint(model.getHint());
        //绑定内容
        List<String> list = model.getDisplayMapValue();
        // The display values are joined with no separator, so ["12", "34"] shows as "1234"; a null
        // or empty list gives empty text.
        if (list != null && list.size() > 0) {
            StringBuilder showValue = new StringBuilder("");
            for (String string : list) {
                showValue.append(string);
            }
            //数据真的不同了再填入
            if (!mContentEditText.getText().toString().equals(showValue.toString())) {
                clearErrorInfo();
                mContentEditText.setText(showValue.toString());
            }
        } else {
            if (!mContentEditText.getText().toString().equals("")) {
                clearErrorInfo();
                mContentEditText.setText("");
            }
        }
        //绑定isEditable
        setEditable(model.isEnabled());
    }

    private void setEditable(boolean editable) {
        if (editable) {
            mContentEditText.setEnabled(true);
        } else {
            mContentEditText.setEnabled(false);
        }
    }

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener rowEventListener) {
        this.mRowEventListener = rowEventListener;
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
    public void updateRowPlaceInfo(RowPlaceInfo rowPlaceInfo) {
        this.mRowPlaceInfo = rowPlaceInfo;
    }

    @Override
    public void resultWatcher(RowResultWatcher watcher) {
        this.mWatcher = watcher;
    }

    @Override
    public void validatorFailed(RowValidator.ValidatorFailedType failedType) {
        // NOT_NULL always shows the fixed empty-field message. Any other failure shows the model's
        // constraint message, or the default format message when that is null or empty.
        if (failedType == RowValidator.ValidatorFailedType.NOT_NULL) {
            //如果是null错误
            showErrorInfo(TEXT_NULL_ERROR);
        } else {
            if (mModel.getConstraintFailedToast() != null && !mModel.getConstraintFailedToast().equals("")) {
                showErrorInfo(mModel.getConstraintFailedToast());
            } else {
                showErrorInfo(TEXT_DEFAULT_CONSTRAINT_ERROR);
            }
        }
    }

    private void showErrorInfo(String info) {
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_ERROR_RED));
        mErrorTextView.setText(info);
        mErrorTextView.setVisibility(View.VISIBLE);
        View own = mOuterLayout;
        ViewParent parent = mOuterLayout.getParent();
        // Asks the parent to make the outer layout its focused child. mOuterLayout must be
        // attached, because getParent returns null otherwise.
        parent.requestChildFocus(own, own);
    }

    private void clearErrorInfo() {
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_NO_ERROR_GRAY));
        mErrorTextView.setText("");
        mErrorTextView.setVisibility(View.GONE);
    }

    /**
     * With display keys ["name"], save keys ["nameId"] and text "abc", this reports save
     * [{nameId=abc}] and update [{name=abc}].
     */
    private void updateResult(String newData) {
        Map<String, Object> updateInfo = new HashMap<>();
        Map<String, Object> resultInfo = new HashMap<>();
        if (displayKeys != null && displayKeys.size() > 0) {
            // Only the first key of each list gets the value; any further keys get nothing.
            updateInfo.put(displayKeys.get(0), newData);
        }
        if (saveKeys != null && saveKeys.size() > 0) {
            resultInfo.put(saveKeys.get(0), newData);
        }
        List<Map<String, Object>> saveResults = new ArrayList<>();
        // Even with no keys, each list still holds one map, which is empty in that case.
        saveResults.add(resultInfo);
        List<Map<String, Object>> updateResults = new ArrayList<>();
        updateResults.add(updateInfo);
        mWatcher.onResultChanged(saveResults, updateResults);
    }
}
