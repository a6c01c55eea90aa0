/*
 * Drives the single-line variant of the form landing-page editor. It adds clickable tips, a
 * configurable input type and a clear-all icon to the same flow as the multi-line page. Calls run
 * init → save → editPresenter.submitEdit → updateResult. On success, updateResult posts
 * NameCardSaveFinishEvent, returns the text under "page_edit_value" and closes the page.
 */
package com.baidu.newbridge.mine.namecard.activity;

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
import com.baidu.newbridge.mine.namecard.NameCardSaveFinishEvent;
import com.baidu.newbridge.mine.namecard.contract.NameCardEditPageContract;
import com.baidu.newbridge.mine.namecard.presenter.EditPresenter;
import com.baidu.newbridge.view.BaseView;
import com.baidu.newbridge.view.formview.fragment.FormLandPageEditBaseFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑单行内容页面
 *
 */

public class NameCardSingleLineEditFragment extends FormLandPageEditBaseFragment implements NameCardEditPageContract.EditView {

    /**
     * init always replaces whatever setPresenter stored with a new EditPresenter tied to this
     * view.
     */
    public NameCardEditPageContract.EditPresenter editPresenter;
    @BindView(R.id.et_single_line)
    public EditText mEtLine;
    @BindView(R.id.iv_single_line_delete_all)
    public ImageView mIvDeleteAll;
    @BindView(R.id.tv_tips_single_line_edit)
    public TextView mTvTips;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setPresenter(NameCardEditPageContract.EditPresenter presenter) {
        editPresenter = presenter;
    }

    @Override
    public void updateResult(boolean result) {
        // Failed results are ignored, and so are late results after unbind has nulled mEtLine.
        if (result && mEtLine != null) {
            EventBus.getDefault().post(new NameCardSaveFinishEvent());
            toastMsg("保存成功");
            Intent intent = new Intent();
            intent.putExtra("page_edit_value", mEtLine.getText().toString());
            mActivity.setResult(Activity.RESULT_OK, intent);
            finishView();
        }
    }

    @Override
    public void dismissProgressDialog() {
        dismissDialog();
    }

    @Override
    public void showProgressDialog() {
        showDialog(null);
    }


    @Override
    public void fillPageUI() {
        mTvTips.setText(mTips);
        // LinkMovementMethod makes any link spans in the tips text respond to taps.
        mTvTips.setMovementMethod(LinkMovementMethod.getInstance());
        mEtLine.setTag(mTitle);
        // mTitle must not be null here, since equals is called on it. A title of "QQ" becomes the
        // tag "QQ号" and the hint "请输入QQ号".
        if(mTitle.equals("QQ")){
            mEtLine.setTag(mTitle+"号");
        }
        // The input type from the base class is set before the hint and the text are applied.
        mEtLine.setInputType(mInputType);
        mEtLine.setHint("请输入"+mEtLine.getTag());
        if (JudgmentUtil.isNotBlank(mValue)) {
            mEtLine.setText(mValue);
        }
    }

    @Override
    public void init() {
        super.init();
        mLayoutSingleLineEdit.setVisibility(View.VISIBLE);
        mLayoutMultiLineEdit.setVisibility(View.GONE);
        mLayoutLineDisplay.setVisibility(View.GONE);

        fillPageUI();
        // Hands the field and its clear-all icon to the base class's setEditText.
        setEditText(mEtLine, mIvDeleteAll);

        // In immediate mode, the filter checks each inserted character. If any one fails, it shows
        // mContentToast and returns "", rejecting the whole insertion; returning null accepts it
        // unchanged.
        if(!TextUtils.isEmpty(mContentRegex) && mRegexImmediately){
            addEditTextFilter(mEtLine, new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    for (int i = start; i < end; i++) {
                        if(!isValidText(source.charAt(i), mContentRegex)){
                            toastMsg(mContentToast);
                            return "";
                        }
                    }
                    return null;
                }
            }, mCountLimits);
        }else{
            // Without immediate checking, only the count limit restricts typing.
            addEditTextFilter(mEtLine, null, mCountLimits);
        }
        editPresenter = new EditPresenter(this);
    }

    @Override
    public void save() {
        // The required check runs first, so an empty required field never reaches the regex check.
        if(!valid()){
            toastMsg(mTitle+"为必填项");
            return;
        }
        // In deferred mode, the full text is validated against the regex only at save time.
        if(!mRegexImmediately && !isValidText(mEtLine.getText().toString(), mContentRegex)){
            toastMsg(mContentToast);
            return;
        }
        // The soft keyboard is hidden before the submit starts.
        ViewUtils.hideSoftInput(mEtLine);
        editPresenter.submitEdit(mKey, mEtLine.getText().toString());
    }

    public final boolean valid(){
        // The check fails only when the field is required and has zero length; whitespace-only
        // text passes.
        return !(mRequired && TextUtils.isEmpty(mEtLine.getText()));
    }

    /**
     * Left empty, so no loading, empty or error states are shown.
     */
    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType type) {
    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType type, String message) {
    }
}
