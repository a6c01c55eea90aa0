/*
 * Shows a multi-line text input row of a form, with a title, a required marker, a hint, a length
 * counter, a voice-input button, an optional tip link and an inline error line. The expected order
 * is layoutId, which records the style and line count, then initView, which finds the views and
 * attaches listeners, then bindData, which fills them from the row model. Every text change,
 * whether typed or set by bindData, clears the error and reports the text through the result
 * watcher. Validation results come back through validatorFailed, which shows a message and moves
 * focus to the row.
 */
package com.baidu.topsaler.customui.formmanager.view.subview;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.baidu.topsaler.customui.formmanager.view.style.TextareaStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextAreaLayoutProvider implements RowLayoutProvider, Serializable {

    private RowResultWatcher mWatcher;
    private LinearLayout mContentLayout;
    private TextView mTitleTextView;
    private TextView mTVTip;
    private TextView mEssentialTextView;
    private EditText mContentEditText;
    private TextView mTextViewSpeech;
    private TextView mTextViewNum;
    private View mErrorLineView;
    private TextView mErrorTextView;
    private RelativeLayout mOuterLayout;
    private List<String> displayKeys;
    private List<String> saveKeys;
    private NativeFormRowModel mModel;
    private FormParseManager.RowEventListener mRowEventListener;
    private RowPlaceInfo mRowPlaceInfo;
    private boolean initFlag = false;
    private LayoutProviderStyle mLayoutProviderStyle;
    /**
     * Visible line count taken from a TextareaStyle; 0 means the layout's own line setting is
     * kept.
     */
    private int lineMax = 0;
    /**
     * Upper bound on characters, used both by the input filter and by the counter text.
     */
    private static final int MAX_LENGTH = 200;
    private static String COLOR_ERROR_RED = "#ff5b5b";
    private static String COLOR_NO_ERROR_GRAY = "#dbdbdb";
    private static String TEXT_NULL_ERROR = "表单项不能为空";
    private static String TEXT_DEFAULT_CONSTRAINT_ERROR = "格式错误";
    private FormParseManager.FormUiToastListener mToastListener;
    private String mTipStr;
    private String mLabel;

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener rowEventListener) {
        mRowEventListener = rowEventListener;
    }

    @Override
    public int layoutId(LayoutProviderStyle layoutProviderStyle) {
        // This must run before initView, because initView reads both the style and lineMax.
        mLayoutProviderStyle = layoutProviderStyle;
        if (layoutProviderStyle instanceof TextareaStyle) {
            lineMax = ((TextareaStyle) layoutProviderStyle).getLineMax();
        }
        return R.layout.form_item_textarea;
    }

    @Override
    public void bindData(NativeFormRowModel model) {
        this.mModel = model;
        displayKeys = model.getDisplayRuleKey();
        saveKeys = model.getSaveRuleKey();
        mTipStr = model.getmTipValue();
        mToastListener = model.getmFormUiToastListener();
        mLabel = model.getLabel();
        // A label that is only whitespace hides the title; a null label falls to the else branch
        // and sets null text.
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

        SpannableString ss = new SpannableString(model.getHint());//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mContentEditText.setHint(ss);

        // The display values are joined with no separator, so ["ab", "cd"] becomes "abcd".
        List<String> arr = model.getDisplayMapValue();
        if (arr != null && arr.size() > 0) {
            StringBuilder buffer = new StringBuilder("");
            for (String s : arr) {
                buffer.append(s);
            }
            // The text is replaced only when it differs, so rebinding the same value does not fire
            // the text watcher again or send the watcher a repeated result; a real change still
            // fires afterTextChanged, which reports the new text.
            if (!mContentEditText.getText().toString().equals(buffer.toString())) {
                clearErrorInfo();
                mContentEditText.setText(buffer.toString());
            }
        } else {
            if (!mContentEditText.getText().toString().equals("")) {
                clearErrorInfo();
                mContentEditText.setText("");
            }
        }
        refreshTipView();
        // Run last, so the enabled state also decides whether the counter and voice button show
        // after the text is set.
        setEnableState(model.isEnabled());

    }

    @Override
    public void resultWatcher(RowResultWatcher watcher) {
        mWatcher = watcher;
    }

    @Override
    public void initView(View view) {
        mOuterLayout = view.findViewById(R.id.ll_outer);
        mTitleTextView = view.findViewById(R.id.tv_title);
        mContentLayout = view.findViewById(R.id.ll_content);
        mEssentialTextView = view.findViewById(R.id.tv_essential);
        mContentEditText = view.findViewById(R.id.et_content);
        // 设置显示行数
        if (lineMax > 0) {
            // Only a positive lineMax changes the line count, so a missing style keeps the layout
            // default.
            mContentEditText.setLines(lineMax);
        }
        //限制最大字数
        mContentEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(MAX_LENGTH)});

        // The counter field is assigned after this listener is attached; that is fine because the
        // callback runs only on a later text change.
        mContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "abc" shows "3/200"; the filter above stops the count from
                // going past 200.
                mTextViewNum.setText(s.toString().length() + "/" + MAX_LENGTH);
                clearErrorInfo();
                // The watcher must already be set through resultWatcher, because each change
                // reports straight to it.
                updateResult(s.toString());
            }
        });
        mTextViewNum = view.findViewById(R.id.text_num);
        mTextViewSpeech = view.findViewById(R.id.text_speech);
        mTextViewSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The event carries the row position last given through updateRowPlaceInfo,
                    // which is null if that was never called.
                    mRowEventListener.onRowEvent(mRowPlaceInfo);
                } catch (FormModelNullException e) {
                    e.printStackTrace();
                }
            }
        });
        mErrorLineView = view.findViewById(R.id.view_error_line);
        mErrorTextView = view.findViewById(R.id.tv_error_info);
        mErrorTextView.setVisibility(View.GONE);
        mTVTip = view.findViewById(R.id.tv_tip);

        initFlag = true;
        // A separator style shows the line, a non-separator style keeps its space but hides it,
        // and no style shows it.
        if (null != mLayoutProviderStyle && !mLayoutProviderStyle.isSeparator()) {
            mErrorLineView.setVisibility(View.INVISIBLE);
        } else if (null != mLayoutProviderStyle && mLayoutProviderStyle.isSeparator()) {
            mErrorLineView.setVisibility(View.VISIBLE);
        } else {
            mErrorLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The tip link shows only when the model has a tip; tapping it passes that tip to the toast
     * listener, if one was set.
     */
    private void refreshTipView() {
        if (!TextUtils.isEmpty(mTipStr)) {
            mTVTip.setVisibility(View.VISIBLE);
            mTVTip.setText("查看上次" + processStr(mLabel));
        } else {
            mTVTip.setVisibility(View.GONE);
        }
        mTVTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mToastListener && !TextUtils.isEmpty(mTipStr)) {
                    mToastListener.showToast(mTipStr);
                }
            }
        });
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
    public void validatorFailed(RowValidator.ValidatorFailedType type) {
        // NOT_NULL shows the fixed empty-field message; any other failure shows the model's
        // constraint text, or the default format message when that text is null or empty.
        if (type == RowValidator.ValidatorFailedType.NOT_NULL) {
            showErrorInfo(TEXT_NULL_ERROR);
        } else {
            if (mModel.getConstraintFailedToast() == null || mModel.getConstraintFailedToast().equals("")) {
                showErrorInfo(TEXT_DEFAULT_CONSTRAINT_ERROR);
            } else {
                showErrorInfo(mModel.getConstraintFailedToast());
            }
        }
    }

    @Override
    public void setSwipeDeleteEnable(boolean deleteEnable) {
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
     * Replaces the default click handler set in initView, so the row event listener is no longer
     * called for that button.
     */
    public void setSpeechListener(View.OnClickListener clickListener) {
        mTextViewSpeech.setOnClickListener(clickListener);
    }

    /**
     * Only the first display key and the first save key are used; with no keys the maps stay
     * empty, but each list still holds exactly one map.
     */
    private void updateResult(String result) {
        Map<String, Object> mapDisplay = new HashMap<>();
        Map<String, Object> mapSave = new HashMap<>();
        if (displayKeys != null && displayKeys.size() > 0) {
            mapDisplay.put(displayKeys.get(0), result);
        }
        if (saveKeys != null && saveKeys.size() > 0) {
            mapSave.put(saveKeys.get(0), result);
        }

        List<Map<String, Object>> saveList = new ArrayList<>();
        saveList.add(mapSave);
        List<Map<String, Object>> displayList = new ArrayList<>();
        displayList.add(mapDisplay);
        mWatcher.onResultChanged(saveList, displayList);
    }

    private void showErrorInfo(String errorStr) {
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_ERROR_RED));
        mErrorTextView.setText(errorStr);
        mErrorTextView.setVisibility(View.VISIBLE);
        // Asks the parent to give focus to this row's layout.
        mOuterLayout.getParent().requestChildFocus(mOuterLayout, mOuterLayout);
    }

    private void clearErrorInfo() {
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_NO_ERROR_GRAY));
        mErrorTextView.setText("");
        mErrorTextView.setVisibility(View.GONE);
    }

    /**
     * A disabled row blocks editing and hides both the voice button and the counter.
     */
    private void setEnableState(boolean enable) {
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

    /**
     * Maps a null or empty label to "" so the tip text never contains "null".
     */
    private String processStr(String val) {
        if (TextUtils.isEmpty(val)) {
            return "";
        }
        return val;
    }
}
