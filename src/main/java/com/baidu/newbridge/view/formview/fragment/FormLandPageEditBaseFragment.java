/*
 * Base for the landing-page display and edit fragments. onCreate copies the host activity's launch
 * parameters into public fields, and init sets the title and shows a save action only when the
 * page is editable. initEvent wires the title bar: back cancels, and save runs the demo-account
 * check and then the subclass save. Subclasses show their own section of the shared layout and
 * implement fillPageUI and save. Helpers here validate text against a regex, build length and
 * regex input filters that toast on overflow, and tie a clear button's visibility to an edit
 * field's focus and text.
 */
package com.baidu.newbridge.view.formview.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.BaseFragment;
import com.baidu.newbridge.utils.function.CleanLeakUtils;
import com.baidu.newbridge.view.formview.activity.FormLandPageEditActivity;
import com.baidu.newbridge.view.formview.model.FormLandPageType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表单落地页编辑
 */
public abstract class FormLandPageEditBaseFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    public BGATitleBar mTitleBar;
    /**
     * 内容布局
     */
    @BindView(R.id.ll_edit_content)
    public LinearLayout mLayoutContent;
    /**
     * 单行编辑布局
     */
    @BindView(R.id.ll_single_line_edit)
    public LinearLayout mLayoutSingleLineEdit;
    /**
     * 多行编辑布局
     */
    @BindView(R.id.ll_multi_line_edit)
    public LinearLayout mLayoutMultiLineEdit;
    /**
     * 展示布局
     */
    @BindView(R.id.ll_line_display)
    public LinearLayout mLayoutLineDisplay;

    /**
     * 地址选择
     */
    @BindView(R.id.ll_show_address)
    public LinearLayout mLayoutAddress;

    @BindView(R.id.img_address)
    public ImageView mImgAddress;

    /**
     * 页面编号
     */
    public String mPageId;
    /**
     * 埋点页面编号
     */
    public String mSensorPageId;
    /**
     * 埋点key
     */
    public String mEventKey;

    /**
     * The key the edited value belongs to. DisplayAndEditFragment submits under it, and
     * LineDisplayFragment branches on it.
     */
    public String mKey;
    /**
     * The initial value passed in; empty when absent.
     */
    public String mValue;
    /**
     * 页面标题
     */
    public String mTitle;
    /**
     * 提示文案
     */
    public String mTips;

    /**
     * The pattern and the toast text for content validation; both default to empty.
     */
    public String mContentRegex;
    public String mContentToast;
    public int mInputType;
    /**
     * 最大可编辑个数，-1不限制
     */
    public int mCountLimits;
    /**
     * 该字段是否必填
     */
    public boolean mRequired;
    /**
     * 是否立即进行格式效验
     */
    public boolean mRegexImmediately;
    /**
     * 是否可编辑
     */
    public boolean mCanEdit;
    /**
     * 是否可操作
     */
    public boolean mEnable;

    /**
     * Copies the current page data into the views; both subclasses shown call it from their init.
     */
    public abstract void fillPageUI();

    public abstract void save();

    @Override
    public void prepareHeaderView() {
    }

    @Override
    public void prepareContentView() {
    }

    @Override
    public void prepareFooterView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_form_land_page_edit;
    }

    public Object getUiScreen() {
        return null;
    }

    @Override
    public void init() {
        mTitleBar.setTitleText(mTitle);
        if (mCanEdit) {
            mTitleBar.setRightText("保存");
        } else {
            mTitleBar.setRightText("");
        }
    }

    @Override
    public void initEvent() {
        mTitleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                // Back reports RESULT_CANCELED, so the caller can tell it apart from a save.
                mActivity.setResult(Activity.RESULT_CANCELED);
                finishView();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {
                // The demo-account check runs first, so a blocked module never reaches save.
                // Read-only pages (mCanEdit false) ignore the right action, whose text init
                // clears.
                if (checkShowEdition()) {
                    return;
                }
                if (mCanEdit) {
                    save();
                }
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    public boolean checkShowEdition() {
        // Assumes the host is FormLandPageEditActivity; any other host makes this cast fail.
        return ((FormLandPageEditActivity) mActivity).checkShowEdition();
    }

    public void finishView() {
        if (context != null) {
            context.finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = getActStringParam("page_title", "");
        mRequired = getActBooleanParam("page_value_required", false);
        // The page is editable unless its type is TEXT_DISPLAY; this read has no explicit default.
        mCanEdit = getActIntParam("page_edit_type") != FormLandPageType.TEXT_DISPLAY.getValue();
        mTips = getActStringParam("page_edit_tips", "");
        // -1 means no length limit, matching addEditTextFilter.
        mCountLimits = getActIntParam("page_edit_limits", -1);
        mContentRegex = getActStringParam("page_content_regex", "");
        mContentToast = getActStringParam("page_edit_toast", "");
        mInputType = getActIntParam("page_edit_input_type", 1);
        mRegexImmediately = getActBooleanParam("page_regex_immediately", true);
        mEnable = getActBooleanParam("page_edit_enable", true);
        mKey = getActStringParam("page_edit_key", "");
        mValue = getActStringParam("page_edit_value", "");
        mPageId = getActStringParam("page_edit_pageid", "");
        mEventKey = getActStringParam("page_edit_eventkey", "");
        mSensorPageId = getActStringParam("page_edit_sensor_page_id", "");
    }

    /**
     * Empty or null text counts as valid; otherwise the whole text must match, so "abc" against
     * "[a-z]+" passes while "abc1" fails. The pattern is compiled on every call.
     */
    public static boolean isValidText(String text, String textPattern) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        Pattern pattern = Pattern.compile(textPattern);
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    /**
     * Checks one character as a one-character string against the pattern.
     */
    public static boolean isValidText(char text, String textPattern) {
        Pattern pattern = Pattern.compile(textPattern);
        Matcher matcher = pattern.matcher(String.valueOf(text));
        return matcher.matches();
    }

    public void addEditTextFilter(EditText editText, InputFilter regexFilter, int lengthLimit) {
        // With -1, no length filter is added: the regex filter alone replaces the field's filters,
        // and with no regex filter the existing filters are left as they are.
        if (lengthLimit == -1) {
            if (regexFilter != null) {
                editText.setFilters(new InputFilter[]{regexFilter});
            }
            return;
        }
        InputFilter[] filters;
        if (regexFilter != null) {
            filters = new InputFilter[3];
            filters[2] = regexFilter;
        } else {
            filters = new InputFilter[2];
        }
        // Runs before LengthFilter, so it sees the untruncated input. With a limit of 10, 8
        // characters present and 5 pasted, 13 > 10 raises the toast, and LengthFilter then keeps 2
        // of the 5. Returning null accepts the input unchanged, and the toast names the field
        // through its tag.
        filters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (dest.length() + source.length() > lengthLimit) {
                    toastMsg(editText.getTag() + "最多录入" + lengthLimit + "个字");
                }
                return null;
            }
        };
        filters[1] = new InputFilter.LengthFilter(lengthLimit);
        editText.setFilters(filters);
    }

    public void toastMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CleanLeakUtils.fixInputMethodManagerLeak(context);
    }

    /**
     * The clear button shows while the field has text and hides on any empty text and on focus
     * loss; gaining focus with an empty field leaves it as it was. Tapping it empties the field,
     * which in turn hides it through the watcher.
     */
    public void setEditText(EditText editText, final ImageView clearIv) {
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(editText.getText().toString())) {
                    clearIv.setVisibility(View.VISIBLE);
                } else if (!hasFocus) {
                    clearIv.setVisibility(View.GONE);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    clearIv.setVisibility(View.GONE);
                } else {
                    clearIv.setVisibility(View.VISIBLE);
                }
            }
        });

    }
}
