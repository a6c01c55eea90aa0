/*
 * Builds and drives a multi-line text form row. layoutId stores the style and picks the layout,
 * taking a line count from a TextareaStyle. initView looks up the child views and wires listeners,
 * and bindData copies a NativeFormRowModel's keys, label, hint, value and tip into those views.
 * initView must run before bindData, validatorFailed or setRowVisibility, which all touch the
 * views it assigns. Every edit fires a TextWatcher that refreshes the character counter, clears
 * the error state and reports the text to the RowResultWatcher. Speech-button taps go to the row
 * event listener together with the row's place info.
 */
package com.baidu.crm.customui.formmanager.view.subview;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.baidu.crm.customui.formmanager.view.style.TextareaStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多行文本控件
 */
public class TextAreaLayoutProvider implements RowLayoutProvider, Serializable {

    /**
     * Only the first entry is used, as the display-map key in updateResult; the same holds for
     * saveKeys.
     */
    private List<String> displayKeys;
    private List<String> saveKeys;
    private String mTipStr;
    private String mLabel;
    private FormParseManager.FormUiToastListener mToastListener;

    /**
     * Becomes true at the end of initView and is reported by getInitViewFlag.
     */
    private boolean initFlag = false;
    private LayoutProviderStyle mLayoutProviderStyle;
    /**
     * Zero leaves the EditText's own line count; layoutId sets it from a TextareaStyle.
     */
    private int lineMax = 0;

    @Override
    public void setSwipeDeleteEnable(boolean enable) {

    }

    @Override
    public void bindData(NativeFormRowModel model) {
        mModel = model;
        displayKeys = model.getDisplayRuleKey();
        saveKeys = model.getSaveRuleKey();
        mTipStr = model.getmTipValue();
        mToastListener = model.getmFormUiToastListener();
        mLabel = model.getLabel();
        // A null label takes the else branch and keeps the title visible; only a non-null blank
        // label such as "  " hides it.
        if (mLabel != null && TextUtils.isEmpty(mLabel.trim())) {
            mTitleTextView.setVisibility(View.GONE);
        } else {
            mTitleTextView.setText(model.getLabel());
            mTitleTextView.setVisibility(View.VISIBLE);
        }
        if (model.isEssential()) {
            mEssentialTextView.setVisibility(View.VISIBLE);
        } else {
            mEssentialTextView.setVisibility(View.GONE);
        }
        String hint = model.getHint();
        // Wrapping the hint in a span gives it a 16 dip size (the true flag means dip) across its
        // whole length.
        SpannableString ss = new SpannableString(hint);
        ss.setSpan(new AbsoluteSizeSpan(16, true), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mContentEditText.setHint(ss);

        List<String> mapValue = model.getDisplayMapValue();
        if (mapValue != null && mapValue.size() > 0) {
            // Values are joined with no separator, so ["ab", "c"] becomes "abc".
            StringBuilder sb = new StringBuilder("");
            for (String s : mapValue) {
                sb.append(s);
            }
            // setText fires afterTextChanged, which clears the error and reports to the watcher.
            // Skipping an unchanged value keeps a shown validation error and avoids a redundant
            // report.
            if (!mContentEditText.getText().toString().equals(sb.toString())) {
                clearErrorInfo();
                mContentEditText.setText(sb.toString());
            }
        } else {
            if (!mContentEditText.getText().toString().equals("")) {
                clearErrorInfo();
                mContentEditText.setText("");
            }
        }
        // Runs on every bind, so the tip reflects the latest mTipStr and label.
        refreshTipView();
        // Applied last so that a disabled row also hides the speech button and the counter.
        setEditable(model.isEnabled());
    }

    @Override
    public boolean getInitViewFlag() {
        return this.initFlag;
    }

    @Override
    public void initView(View view) {
        mOuterLayout = (RelativeLayout) view.findViewById(R.id.ll_outer);
        mTitleTextView = (TextView) view.findViewById(R.id.tv_title);
        mContentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        mEssentialTextView = (TextView) view.findViewById(R.id.tv_essential);
        mContentEditText = (EditText) view.findViewById(R.id.et_content);
        // lineMax is only set by layoutId, so layoutId must run before initView for the line count
        // to take effect.
        if (lineMax > 0) {
            mContentEditText.setLines(lineMax);
        }

        // Typed or pasted text beyond MAX_LENGTH characters is cut off, so the counter never
        // passes 200/200.
        mContentEditText.setFilters(new InputFilter[]{new InputFilter.
                LengthFilter(MAX_LENGTH)});

        // resultWatcher must have been called before the first text change, because updateResult
        // calls the watcher without a null check.
        mContentEditText.addTextChangedListener(new TextWatcher(){

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against the cap, for example "12/200" after twelve
                // characters.
                mTextViewNum.setText(s.toString().length()+"/"+MAX_LENGTH);
                clearErrorInfo();
                updateResult(s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });
        // This is assigned after the watcher is registered, which is fine because the watcher only
        // reads it on a later text change.
        mTextViewNum = (TextView) view.findViewById(R.id.text_num);
        mTextViewSpeech = (TextView) view.findViewById(R.id.text_speech);
        mTextViewSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any exception thrown here, including one from a listener that was never set,
                    // is caught and printed so a tap cannot crash the form.
                    mRowEventListener.onRowClicked(mRowPlaceInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mErrorLineView = view.findViewById(R.id.view_error_line);
        mErrorTextView = (TextView) view.findViewById(R.id.tv_error_info);
        mErrorTextView.setVisibility(View.GONE);
        mTVTip = (TextView) view.findViewById(R.id.tv_tip);
        this.initFlag = true;
        //默认显示错误信息
        if (mLayoutProviderStyle != null && (!mLayoutProviderStyle.isSeparator())) {
            mErrorLineView.setVisibility(View.INVISIBLE);
        } else if (mLayoutProviderStyle != null && mLayoutProviderStyle.isSeparator()) {
            mErrorLineView.setVisibility(View.VISIBLE);
        } else {
            mErrorLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the click listener set in initView, so speech taps no longer reach the row event
     * listener. It must be called after initView.
     */
    public void setSpeechListener(View.OnClickListener listener) {
        mTextViewSpeech.setOnClickListener(listener);
    }

    @Override
    public int layoutId(LayoutProviderStyle style) {
        // Kept so that initView can decide how the error line is shown.
        mLayoutProviderStyle = style;
        if (style == null) {
            return R.layout.form_item_textarea;
        } else {
            if (style instanceof TextareaStyle) {
                lineMax = ((TextareaStyle) style).getLine();
            }
            return R.layout.form_item_textarea;
        }
    }

    @Override
    // 验证未通过UI
    public void validatorFailed(RowValidator.ValidatorFailedType failedType) {
        // NOT_NULL always gets the fixed empty-field message. Any other type uses the model's
        // constraint toast if it is non-empty, otherwise the default format message.
        if (failedType == RowValidator.ValidatorFailedType.NOT_NULL) {
            showErrorInfo(TEXT_NULL_ERROR);
        } else {
            if (mModel.getConstraintFailedToast() != null && !mModel.getConstraintFailedToast().equals("")) {
                showErrorInfo(mModel.getConstraintFailedToast());
            } else {
                showErrorInfo(TEXT_DEFAULT_CONSTRAINT_ERROR);
            }
        }
    }


    @Override
    public void resultWatcher(RowResultWatcher watcher) {
        this.mWatcher = watcher;
    }

    @Override
    public void updateRowPlaceInfo(RowPlaceInfo rowPlaceInfo) {
        this.mRowPlaceInfo = rowPlaceInfo;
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
    public void setRowEventListener(FormParseManager.RowEventListener listener) {
        this.mRowEventListener = listener;
    }

    private void clearErrorInfo() {
        // The gray line colour marks the normal, non-error state.
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_NO_ERROR_GRAY));
        mErrorTextView.setText("");
        mErrorTextView.setVisibility(View.GONE);
    }

    private void showErrorInfo(String error) {
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_ERROR_RED));
        mErrorTextView.setText(error);
        mErrorTextView.setVisibility(View.VISIBLE);
        ViewParent parent = mOuterLayout.getParent();
        // Asks the parent to give focus to the row so the error comes into view; the row must
        // already be attached to a parent.
        parent.requestChildFocus(mOuterLayout, mOuterLayout);
    }

    private void setEditable(boolean enable) {
        mContentEditText.setEnabled(enable);
        mTextViewSpeech.setEnabled(enable);
        if (enable) {
            mTextViewSpeech.setVisibility(View.VISIBLE);
            mTextViewNum.setVisibility(View.VISIBLE);
        } else {
            mTextViewSpeech.setVisibility(View.GONE);
            mTextViewNum.setVisibility(View.GONE);
        }
    }

    private String processStr(String str) {
        // Turns null or empty into "" so the concatenated tip never reads "null".
        if (TextUtils.isEmpty(str))
            return "";
        return str;
    }

    private void refreshTipView() {
        if (!TextUtils.isEmpty(mTipStr)) {
            mTVTip.setVisibility(View.VISIBLE);
            // The tip text is the fixed prefix followed by the label; a null label leaves just the
            // prefix.
            mTVTip.setText("查看上次" + processStr(mLabel));
        } else {
            mTVTip.setVisibility(View.GONE);
        }

        mTVTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time, since a later bindData may have cleared the tip or
                // the listener.
                if (mToastListener != null && !TextUtils.isEmpty(mTipStr)) {
                    mToastListener.showToast(mTipStr);
                }
            }
        });
    }

    private void updateResult(String result) {

        // Fresh maps are built on every change. If no keys exist, the maps stay empty but are
        // still reported, each as a one-element list.
        Map<String, Object> resultMap = new HashMap<String, Object>();
        Map<String, Object> displayMap = new HashMap<String, Object>();

        if (displayKeys != null && displayKeys.size() > 0) {
            displayMap.put(displayKeys.get(0), result);
        }
        if (saveKeys != null && saveKeys.size() > 0) {
            resultMap.put(saveKeys.get(0), result);
        }

        List<Map<String, Object>> saveList = new ArrayList<Map<String, Object>>();
        saveList.add(resultMap);
        List<Map<String, Object>> displayList = new ArrayList<Map<String, Object>>();
        displayList.add(displayMap);
        mWatcher.onResultChanged(saveList, displayList);
    }

    /**
     * The same cap drives both the input filter and the counter text.
     */
    private static final int MAX_LENGTH = 200;
    private static final String COLOR_NO_ERROR_GRAY = "#dbdbdb";
    private static final String COLOR_ERROR_RED = "#ff5b5b";
    private static final String TEXT_NULL_ERROR = "表单项不能为空";
    private static final String TEXT_DEFAULT_CONSTRAINT_ERROR = "格式错误";
    private NativeFormRowModel mModel;
    private RowPlaceInfo mRowPlaceInfo;
    private RowResultWatcher mWatcher;
    private FormParseManager.RowEventListener mRowEventListener;
    private RelativeLayout mOuterLayout;
    private TextView mTitleTextView;
    private LinearLayout mContentLayout;
    private EditText mContentEditText;
    private TextView mTextViewNum;
    private TextView mTextViewSpeech;
    private View mErrorLineView;
    private TextView mErrorTextView;
    private TextView mEssentialTextView;
    private TextView mTVTip;
}
