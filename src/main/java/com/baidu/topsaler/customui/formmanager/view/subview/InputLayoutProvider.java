/*
 * Drives one single-line text input row of a native form. It picks a vertical or horizontal
 * layout, wires up the inflated views, fills them from a NativeFormRowModel and reports each edit
 * to the RowResultWatcher as save and display results. The expected order is layoutId, then
 * initView, then bindData: initView reads the style that layoutId stored, and bindData writes to
 * views that initView found. Every text change, whether typed or set by bindData, clears the error
 * state and passes through updateResult to the watcher. Validation failures come back through
 * validatorFailed, which shows a message under the field and turns the error line red.
 */
package com.baidu.topsaler.customui.formmanager.view.subview;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.topsaler.customui.R;
import com.baidu.topsaler.customui.formmanager.manager.FormParseManager;
import com.baidu.topsaler.customui.formmanager.manager.NativeFormRowModel;
import com.baidu.topsaler.customui.formmanager.manager.RowPlaceInfo;
import com.baidu.topsaler.customui.formmanager.manager.RowResultWatcher;
import com.baidu.topsaler.customui.formmanager.manager.RowValidator;
import com.baidu.topsaler.customui.formmanager.view.RowLayoutProvider;
import com.baidu.topsaler.customui.formmanager.view.style.InputStyle;
import com.baidu.topsaler.customui.formmanager.view.style.LayoutProviderStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputLayoutProvider implements RowLayoutProvider, Serializable {

    /**
     * default：ERROR
     */
    private static String TEXT_DEFAULT_CONSTRAINT_ERROR = "格式错误";
    /**
     * Message for a NOT_NULL failure; it says the form item may not be empty.
     */
    private static String TEXT_NULL_ERROR = "表单项不能为空";
    /**
     * Error-line colors, parsed with Color.parseColor each time the error state changes: red while
     * an error is shown, gray otherwise.
     */
    private static String COLOR_ERROR_RED = "#ff5b5b";
    private static String COLOR_NO_ERROR_GRAY = "#dbdbdb";

    private RowResultWatcher mWatcher;
    private View viewZhanwei;
    private LinearLayout mOuterLayout;
    private TextView mTitleTextView;
    private TextView mEssentialTextView;
    private EditText mContentEditText;
    private TextView mSuffixTextView;
    private TextView mErrorTextView;
    private View mErrorLineView;
    // 存指定依赖字段
    private List<String> displayKeys;
    // 存指定结果字段
    private List<String> saveKeys;
    private LinearLayout mContentLayout;
    private NativeFormRowModel mModel;
    private TextView mPrefixTextView;

    /**
     * Set by layoutId and read later by initView, so it is still null if initView runs first.
     */
    private LayoutProviderStyle mLayoutProviderStyle;

    private RowPlaceInfo mRowPlaceInfo;
    private FormParseManager.RowEventListener mRowEventListener;

    /**
     * Set to true at the end of initView and exposed by getInitViewFlag, so callers can tell
     * whether the view fields have been assigned yet.
     */
    private boolean initFlag = false;

    public InputLayoutProvider() {
    }

    /**
     * Returns the horizontal layout only when a style is given and its orientation parses as
     * HORIZONTAL; a null style or any other orientation gives the default input layout.
     */
    public int layoutId(LayoutProviderStyle layoutProviderStyle) {
        mLayoutProviderStyle = layoutProviderStyle;
        int layoutID = R.layout.form_item_input;
        if (layoutProviderStyle == null) {
            return layoutID;
        }
        if (LayoutProviderStyle.Orientation.HORIZONTAL == layoutProviderStyle.parseOrientation()) {
            layoutID = R.layout.form_item_input_horizontal;
        }
        return layoutID;
    }

    public void bindData(NativeFormRowModel model) {
        mModel = model;
        displayKeys = model.getDisplayRuleKey();
        saveKeys = model.getSaveRuleKey();

        // A label that is blank after trimming hides both the title and viewZhanwei, so the row
        // shows no empty title space.
        if (TextUtils.isEmpty(model.getLabel().trim())) {
            mTitleTextView.setVisibility(View.GONE);
            viewZhanwei.setVisibility(View.GONE);
        } else {
            mTitleTextView.setVisibility(View.VISIBLE);
            viewZhanwei.setVisibility(View.VISIBLE);
            mTitleTextView.setText(model.getLabel().trim());
        }
        if (model.isEssential()) {
            mEssentialTextView.setVisibility(View.VISIBLE);
        } else {
            mEssentialTextView.setVisibility(View.GONE);
        }
        mPrefixTextView.setText(model.getPrefix().trim());
        mSuffixTextView.setText(model.getSuffix());
        mContentEditText.setHint(model.getHint());
        // Display values are joined with no separator, so ["ab", "cd"] becomes "abcd"; an empty or
        // missing list means an empty field.
        List<String> relationValueList = model.getDisplayMapValue();
        if (relationValueList != null && relationValueList.size() > 0) {
            StringBuilder sb = new StringBuilder("");
            for (String valueStr : relationValueList) {
                sb.append(valueStr);
            }
            String str = sb.toString();
            // setText is skipped when the text already matches, because setText fires
            // afterTextChanged, which would clear errors and report the same result to the watcher
            // again.
            if (!mContentEditText.getText().toString().equals(str)) {
                clearErrorInfo();
                mContentEditText.setText(str);
            }
        } else {
            if (!mContentEditText.getText().toString().equals("")) {
                clearErrorInfo();
                mContentEditText.setText("");
            }
        }
        // Disabling the EditText blocks typing but leaves the bound value visible.
        setEditable(model.isEnabled());
    }

    public void resultWatcher(RowResultWatcher watcher) {
        mWatcher = watcher;
    }

    public void initView(View v) {
        mOuterLayout = (LinearLayout) v
                .findViewById(R.id.ll_outer);
        mTitleTextView = (TextView) v
                .findViewById(R.id.tv_title);
        mContentLayout = (LinearLayout) v
                .findViewById(R.id.ll_content);
        mEssentialTextView = (TextView) v
                .findViewById(R.id.tv_essential);
        mPrefixTextView = (TextView) v
                .findViewById(R.id.tv_system_offer_info_prefix);
        mContentEditText = (EditText) v
                .findViewById(R.id.et_content);
        // Runs on every change, including programmatic setText in bindData, so the watcher has to
        // be set before the first change, since updateResult calls it directly.
        mContentEditText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {
            }

            public void afterTextChanged(Editable editable) {
                //清除错误信息
                clearErrorInfo();
                String result = editable.toString();
                updateResult(result);
            }
        });
        mSuffixTextView = (TextView) v
                .findViewById(R.id.tv_system_offer_info_suffix);
        mErrorLineView = v.findViewById(R.id.view_error_line);
        mErrorTextView = (TextView) v.findViewById(R.id.tv_error_info);
        mErrorTextView.setVisibility(View.GONE);
        viewZhanwei = v.findViewById(R.id.view_zhanwei_input_horizontal);

        // With a style, the error line is visible only when the style asks for a separator and
        // otherwise stays INVISIBLE, keeping its space; without a style it is visible. Its color
        // still switches between gray and red through clearErrorInfo and showErrorInfo.
        if (mLayoutProviderStyle != null && !mLayoutProviderStyle.isSeparator()) {
            mErrorLineView.setVisibility(View.INVISIBLE);
        } else if (mLayoutProviderStyle != null && mLayoutProviderStyle.isSeparator()) {
            mErrorLineView.setVisibility(View.VISIBLE);
        } else {
            mErrorLineView.setVisibility(View.VISIBLE);
        }

        // Only an InputStyle carries a suffix color; an empty color string leaves the layout's
        // default color.
        if (mLayoutProviderStyle instanceof InputStyle) {
            InputStyle inputStyle = (InputStyle) mLayoutProviderStyle;
            if (!TextUtils.isEmpty(inputStyle.getSuffixStyle().getColor())) {
                mSuffixTextView.setTextColor(Color.parseColor(inputStyle.getSuffixStyle().getColor()));
            }

        }

        initFlag = true;

    }

    public void setRowVisibility(boolean flag) {
        if (flag) {
            mOuterLayout.setVisibility(View.VISIBLE);
        } else {
            mOuterLayout.setVisibility(View.GONE);
        }
    }

    public void setSwipeDeleteEnable(boolean enable) {

    }

    public void setRowEventListener(FormParseManager.RowEventListener listener) {
        mRowEventListener = listener;
    }

    /**
     * NOT_NULL gets the fixed empty-field message; any other failure type uses the model's
     * constraint message when it is non-null and non-empty, and otherwise falls back to the
     * default format-error text.
     */
    public void validatorFailed(RowValidator.ValidatorFailedType type) {
        if (type == RowValidator.ValidatorFailedType.NOT_NULL) {
            showErrorInfo(TEXT_NULL_ERROR);
        } else {
            if (mModel.getConstraintFailedToast() != null && !mModel.getConstraintFailedToast().equals("")) {
                showErrorInfo(mModel.getConstraintFailedToast());
            } else {
                showErrorInfo(TEXT_DEFAULT_CONSTRAINT_ERROR);
            }
        }
    }

    public void updateRowPlaceInfo(RowPlaceInfo rowPlaceInfo) {
        mRowPlaceInfo = rowPlaceInfo;
    }

    public boolean getInitViewFlag() {
        return initFlag;
    }

    /**
     * Puts the text under only the first display key and the first save key, then wraps each map
     * in a one-element list. Both lists always hold one map, which is empty when its keys are
     * missing: with display keys ["name"], no save keys and text "Tom", the watcher gets [{}] and
     * [{name=Tom}].
     */
    private void updateResult(String result) {
        Map<String, Object> displayItem = new HashMap<String, Object>();
        Map<String, Object> saveItem = new HashMap<String, Object>();
        if (displayKeys != null && displayKeys.size() > 0) {
            displayItem.put(displayKeys.get(0), result);
        }
        if (saveKeys != null && saveKeys.size() > 0) {
            saveItem.put(saveKeys.get(0), result);
        }
        List<Map<String, Object>> saveResults = new ArrayList<Map<String, Object>>();
        saveResults.add(saveItem);
        List<Map<String, Object>> displayResults = new ArrayList<Map<String, Object>>();
        displayResults.add(displayItem);
        mWatcher.onResultChanged(saveResults,displayResults);
    }

    /**
     * Turns the line red, shows the text and asks the row's parent to treat the row as its focused
     * child, so a scrolling parent can bring the failing row into view.
     */
    private void showErrorInfo(String errorInfo) {
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_ERROR_RED));
        mErrorTextView.setText(errorInfo);
        mErrorTextView.setVisibility(View.VISIBLE);
        mOuterLayout.getParent().requestChildFocus(mOuterLayout,mOuterLayout);
    }

    /**
     * Resets to the gray line and hides the message; it runs before every text change is reported,
     * so an error lasts only until the next edit.
     */
    private void clearErrorInfo() {
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_NO_ERROR_GRAY));
        mErrorTextView.setText("");
        mErrorTextView.setVisibility(View.GONE);
    }

    private void setEditable(boolean editable) {
        mContentEditText.setEnabled(editable);
    }
}
