/*
 * Edits one keyed value as a single line of text within the shared form page, showing only the
 * base layout's single-line section. init fills hint, input type and current value, hands the edit
 * box and clear-all icon to setEditText, adds an input filter and creates an EditPresenter. save
 * checks the required flag and, when not enforced per keystroke, mContentRegex before submitting
 * mKey and the text through the presenter. A successful updateResult sends a UI event, returns the
 * text to the activity and calls finishView.
 */
package com.baidu.newbridge.view.formview.fragment;

import com.baidu.crm.app.aipurchase.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.baidu.crm.utils.function.JudgmentUtil;
import com.baidu.crm.utils.function.ViewUtils;
import com.baidu.newbridge.msg.ipc.UIEvent;
import com.baidu.newbridge.shop.contract.ShopEditPageContract;
import com.baidu.newbridge.shop.model.ShopInfoRepository;
import com.baidu.newbridge.shop.presenter.EditPresenter;
import com.baidu.newbridge.view.BaseView;

public class ShopSingleLineEditFragment extends FormLandPageEditBaseFragment implements ShopEditPageContract.EditView {

    @BindView(R.id.et_single_line)
    public EditText mEtLine;

    @BindView(R.id.iv_single_line_delete_all)
    public ImageView mIvDeleteAll;
    private ShopEditPageContract.EditPresenter mPresenter;

    @BindView(R.id.tv_tips_single_line_edit)
    public TextView mTvTips;

    private boolean valid() {
        // Returns false only for a required field left empty; any text, or an optional field,
        // passes.
        boolean isEmpty = TextUtils.isEmpty(this.mEtLine.getText());
        if (!this.mRequired || !isEmpty) {
            return true;
        }
        return false;
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissDialog();
    }

    @Override
    public void fillPageUI() {
        this.mTvTips.setText(this.mTips);
        // Lets links in the tips text respond to taps.
        this.mTvTips.setMovementMethod(LinkMovementMethod.getInstance());
        this.mEtLine.setTag(this.mTitle);
        // mTitle must not be null since equals is called on it; a title of exactly "QQ" swaps only
        // the tag, so the hint changes while the required-field toast in save still uses mTitle.
        if (this.mTitle.equals("QQ")) {
            this.mEtLine.setTag("QQ号");
        }
        this.mEtLine.setInputType(this.mInputType);
        this.mEtLine.setHint("请输入" + this.mEtLine.getTag());
        if (JudgmentUtil.isNotBlank(this.mValue)) {
            this.mEtLine.setText(this.mValue);
        }
    }

    @Override
    public void init() {
        super.init();
        this.mLayoutSingleLineEdit.setVisibility(View.VISIBLE);
        this.mLayoutMultiLineEdit.setVisibility(View.GONE);
        this.mLayoutLineDisplay.setVisibility(View.GONE);
        fillPageUI();
        setEditText(this.mEtLine, this.mIvDeleteAll);
        // The per-character filter is added only when a regex exists and must be checked while
        // typing; otherwise only mCountLimits is applied and the regex check waits for save.
        if (!TextUtils.isEmpty(this.mContentRegex) && this.mRegexImmediately) {
            addEditTextFilter(this.mEtLine, new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // If isValidText refuses any character in the inserted range, the whole
                    // insertion is dropped and mContentToast shown; pasting three characters with
                    // one refused inserts none. Returning null accepts the text unchanged.
                    while (start < end) {
                        if (!FormLandPageEditBaseFragment.isValidText(source.charAt(start), ShopSingleLineEditFragment.this.mContentRegex)) {
                            toastMsg(mContentToast);
                            return "";
                        }
                        start++;
                    }
                    return null;
                }
            }, this.mCountLimits);
        } else {
            addEditTextFilter(this.mEtLine, null, this.mCountLimits);
        }
        // Built at the end of init, overriding any presenter set earlier through setPresenter.
        this.mPresenter = new EditPresenter(this, new ShopInfoRepository());
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void save() {
        if (!valid()) {
            toastMsg(this.mTitle + "为必填项");
        } else if (!this.mRegexImmediately && !isValidText(this.mEtLine.getText().toString(), this.mContentRegex)) {
            toastMsg(this.mContentToast);
        } else {
            ViewUtils.hideSoftInput(this.mEtLine);
            this.mPresenter.submitEdit(this.mKey, this.mEtLine.getText().toString());
        }
    }

    @Override
    public void showProgressDialog() {
        super.showDialog(null);
    }

    @Override
    public void updateResult(boolean result) {
        // mEtLine is nulled by unbind, so a result arriving after the view is gone does nothing
        // here, not even the event.
        if (result && this.mEtLine != null) {
            UIEvent.getInstance().sendEvent(20759);
            toastMsg("保存成功");
            Intent intent = new Intent();
            intent.putExtra("page_edit_value", this.mEtLine.getText().toString());
            // The text goes back under "page_edit_value".
            this.mActivity.setResult(Activity.RESULT_OK, intent);
            finishView();
        }
    }

    @Override
    public void setPresenter(ShopEditPageContract.EditPresenter editPresenter) {
        this.mPresenter = editPresenter;
    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType viewVisibleType, String message) {
    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType viewVisibleType) {
    }
}
