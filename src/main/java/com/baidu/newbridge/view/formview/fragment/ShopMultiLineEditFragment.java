/*
 * Edits one keyed value as free multi-line text inside the shared form page, showing only the base
 * layout's multi-line section. init fills the box from the base fragment's title, tips and value,
 * installs an input filter and creates an EditPresenter. save validates and passes mKey and the
 * text to that presenter, and updateResult handles the outcome. On success it sends a UI event,
 * returns the text to the activity and calls finishView. mRegexImmediately decides whether
 * mContentRegex is enforced per keystroke or once at save.
 */
package com.baidu.newbridge.view.formview.fragment;

import com.baidu.crm.app.aipurchase.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

public class ShopMultiLineEditFragment extends FormLandPageEditBaseFragment implements ShopEditPageContract.EditView {

    @BindView(R.id.et_multi_line)
    public EditText mEtLine;
    private ShopEditPageContract.EditPresenter mPresenter;

    @BindView(R.id.tv_tips_multi_line_edit)
    public TextView mTvTips;

    /**
     * Fails only when the field is required and the box is empty; an optional field with empty
     * text still returns true.
     */
    private boolean valid() {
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
        // The title is stored as the box's tag and the hint is built from that tag, so the hint is
        // the input prompt followed by the title.
        this.mEtLine.setTag(this.mTitle);
        this.mEtLine.setHint("请输入" + this.mEtLine.getTag());
        if (JudgmentUtil.isNotBlank(this.mValue)) {
            this.mEtLine.setText(this.mValue);
        }
    }

    @Override
    public void init() {
        super.init();
        this.mLayoutSingleLineEdit.setVisibility(View.GONE);
        this.mLayoutMultiLineEdit.setVisibility(View.VISIBLE);
        this.mLayoutLineDisplay.setVisibility(View.GONE);
        fillPageUI();
        // With a non-empty regex and immediate checking, the filter vets each typed or pasted
        // character; otherwise only the count limit is applied here and the regex waits for save.
        if (!TextUtils.isEmpty(this.mContentRegex) && this.mRegexImmediately) {
            addEditTextFilter(this.mEtLine, new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // One refused character drops the whole inserted chunk: pasting three
                    // characters where isValidText rejects the second inserts none of them and
                    // shows mContentToast; returning null keeps the input as typed.
                    while (start < end) {
                        if (!FormLandPageEditBaseFragment.isValidText(source.charAt(start), ShopMultiLineEditFragment.this.mContentRegex)) {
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
        // Created last in init, so it replaces any presenter passed earlier through setPresenter.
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
        if (result) {
            // The event is sent before the null check, so it still goes out when the bindings were
            // already cleared and nothing else happens.
            UIEvent.getInstance().sendEvent(20759);
            if (this.mEtLine == null) {
                return;
            }
            toastMsg("保存成功");
            Intent intent = new Intent();
            intent.putExtra("page_edit_value", this.mEtLine.getText().toString());
            // The saved text goes back under "page_edit_value".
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
