/*
 * Lets the user edit a name card held in a NameCardModel taken from the hosting activity's "data"
 * parameter. init closes the page when no model arrived. Otherwise it fills the rows and wires
 * each row to open a routed editor page, whose result is written both to the row's TextView and
 * into the model by field key. The avatar row runs a picker, then crop, then compress-and-upload,
 * then a card update under the "avatar" key, and posts NameCardSaveFinishEvent on success.
 * saveAndFinish and finishWithResult hand the edited model back to the activity as its "data"
 * result and close it; NameCardSaveCallback calls saveAndFinish after a save request succeeds.
 */
package com.baidu.newbridge.mine.namecard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.common.gateway.api.BaseRequester;
import com.baidu.common.gateway.api.UniApiResultGateway;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.function.JudgmentUtil;
import com.baidu.crm.utils.function.PhotoUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.BaseFragment;
import com.baidu.newbridge.communication.view.CommunicationHeadImage;
import com.baidu.newbridge.mine.namecard.NameCardApi;
import com.baidu.newbridge.mine.namecard.NameCardSaveFinishEvent;
import com.baidu.newbridge.mine.namecard.model.NameCardModel;
import com.baidu.newbridge.mine.presenter.MinePresenter;
import com.baidu.newbridge.mine.set.api.NameCardInfoRequest;
import com.baidu.newbridge.utils.function.CleanLeakUtils;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.view.formview.model.FormLandPageModuleType;
import com.baidu.newbridge.view.formview.model.FormLandPageType;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class NameCardEditFragment extends BaseFragment {
    @BindView(com.baidu.swan.bdprivate.R.id.avatar)
    public CommunicationHeadImage avatar;

    @BindView(R.id.ll_avatar)
    public LinearLayout mLayoutAvatar;
    @BindView(R.id.ll_name)
    public LinearLayout mLayoutName;
    @BindView(R.id.ll_telephone)
    public LinearLayout mLayoutTelephone;
    @BindView(R.id.ll_wechat)
    public LinearLayout mLayoutWechat;
    @BindView(R.id.ll_email)
    public LinearLayout mLayoutEmail;
    @BindView(R.id.ll_company_name)
    public LinearLayout mLayoutCompanyName;
    @BindView(R.id.ll_company_position)
    public LinearLayout mLayoutCompanyPosition;
    @BindView(R.id.ll_company_address)
    public LinearLayout mLayoutCompanyAddress;
    @BindView(R.id.ll_major_business)
    public LinearLayout mLayoutMajorBusiness;

    @BindView(R.id.ll_more)
    public LinearLayout mShopMore;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_telephone)
    public TextView mTvTelephone;
    @BindView(R.id.tv_wechat)
    public TextView mTvWechat;
    @BindView(R.id.tv_email)
    public TextView mTvEmail;
    @BindView(R.id.tv_company_name)
    public TextView mTvCompanyName;
    @BindView(R.id.tv_company_position)
    public TextView mTvCompanyPosition;
    @BindView(R.id.tv_company_address)
    public TextView mTvCompanyAddress;
    @BindView(R.id.tv_major_business)
    public TextView mTvMajorBusiness;

    /**
     * The card being edited. It is replaced by a shop-info page result, updated by key from each
     * editor result, and returned by saveAndFinish and finishWithResult.
     */
    public NameCardModel model;

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so that init can rely on it; init finishes the activity when this cast yields
        // null.
        model = (NameCardModel) getActObjParam("data", NameCardModel.class);
    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CleanLeakUtils.fixInputMethodManagerLeak(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_name_card_edit;
    }

    @Override
    public void init() {
        // Without a model none of the rows can be filled, so the host activity is closed and no
        // row is wired.
        if (model == null) {
            context.finish();
            return;
        }
        fillPageUI();
        initFormFields();
    }

    public final void fillPageUI() {
        // 头像
        setAvatarUrl(model.getAvatar());
        // Each TextView is tagged with the same key that initFormFields later passes to
        // bindEditField for its row, so the view and its model field share one key.
        mTvName.setTag("contactName");
        // Blank values leave the TextView's existing text untouched rather than writing an empty
        // string; the same pattern repeats for every row below.
        if (JudgmentUtil.isNotBlank(model.getContactName())) {
            mTvName.setText(model.getContactName());
        }
        mTvTelephone.setTag("phoneNumber");
        if (JudgmentUtil.isNotBlank(model.getPhoneNumber())) {
            mTvTelephone.setText(model.getPhoneNumber());
        }
        mTvWechat.setTag("wechatNumber");
        if (JudgmentUtil.isNotBlank(model.getWechatNumber())) {
            mTvWechat.setText(model.getWechatNumber());
        }
        mTvEmail.setTag("email");
        if (JudgmentUtil.isNotBlank(model.getEmail())) {
            mTvEmail.setText(model.getEmail());
        }
        mTvCompanyName.setTag("enterpriseName");
        if (JudgmentUtil.isNotBlank(model.getEnterpriseName())) {
            mTvCompanyName.setText(model.getEnterpriseName());
        }
        mTvCompanyPosition.setTag("jobTitle");
        if (JudgmentUtil.isNotBlank(model.getJobTitle())) {
            mTvCompanyPosition.setText(model.getJobTitle());
        }
        mTvCompanyAddress.setTag("externalAddress");
        if (JudgmentUtil.isNotBlank(model.getExternalAddress())) {
            mTvCompanyAddress.setText(model.getExternalAddress());
        }
        mTvMajorBusiness.setTag("majorBusiness");
        if (JudgmentUtil.isNotBlank(model.getMajorBusiness())) {
            mTvMajorBusiness.setText(model.getMajorBusiness());
        }
        // Tapping the avatar row starts the picker, crop and upload chain.
        mLayoutAvatar.setOnClickListener(v -> onAvatarClick(v));
    }

    private void onAvatarClick(View v) {
        openPicturePicker();
    }

    public final void openPicturePicker() {
        // Opens the routed picture picker. A non-OK result or a missing Intent ends the flow
        // without any message.
        BARouter.routeForResult(context, "picture", new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (data != null) {
                    onPhotoPicked(data);
                }
            }
        });
    }

    public final void onPhotoPicked(Intent data) {
        // Only a resolvable path leads on to the crop page. The path is sent under
        // bundle_image_path_to_crop, and onCropResult reads the cropped file's path back under the
        // same key.
        String path = PhotoUtils.getPathFromIntent(context, data);
        if (!TextUtils.isEmpty(path)) {
            BARouterModel bundle = new BARouterModel("crop");
            bundle.addParams("bundle_image_path_to_crop", path);
            BARouter.routeForResult(mActivity, bundle, this::onCropResult);
        }
    }

    private void onCropResult(int resultCode, Intent data) {
        // The demo-account check runs after cropping, so a demo user goes through picking and
        // cropping before being told the card cannot be edited.
        if (AccountUtils.getInstance().isDemoAccount()) {
            ToastUtil.showToast("演示版不能编辑名片");
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String path = data.getStringExtra("bundle_image_path_to_crop");
        uploadAvatar(path);
    }

    /**
     * Runs two requests in sequence: the image upload returns a URL in the gateway result's data,
     * and only then is that URL saved to the card under the "avatar" key. The loading dialog is
     * hidden after the upload, shown again for the card update, and hidden on either outcome of
     * that update.
     */
    public final void uploadAvatar(final String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        showLoading();
        NameCardApi.compressAndUpload(requireContext(), path, new BaseRequester.RequestCallback() {
            @Override
            public void onFailed(String error) {
                hideLoading();
                ToastUtil.showToast("图片上传失败，请重新选择上传");
                // The cropped file at path is removed after a failed upload, just as it is after a
                // handled response.
                deleteFile(path);
            }

            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                try {
                    UniApiResultGateway<String> resultBean = (UniApiResultGateway<String>) obj;
                    // A null result or a false success flag counts as failure. The server message
                    // is shown when present; otherwise the generic retry text is shown.
                    if (resultBean == null || !resultBean.isSuccess()) {
                        if (resultBean == null || TextUtils.isEmpty(resultBean.getMsg())) {
                            ToastUtil.showToast("图片上传失败，请重新选择上传");
                        } else {
                            ToastUtil.showToast(resultBean.getMsg());
                        }
                    } else {
                        showLoading();
                        NameCardInfoRequest request = new NameCardInfoRequest(context);
                        request.updateCardInfoCustom("avatar", resultBean.getData(), new NetworkRequestCallBack() {
                            @Override
                            public void onSuccess(Object obj) {
                                hideLoading();
                                // The avatar view and the model's avatar change only after the
                                // card update succeeds, so a failed save keeps the previous image.
                                setAvatarUrl(resultBean.getData());
                                // Posts the same NameCardSaveFinishEvent that saveAndFinish posts.
                                EventBus.getDefault().post(new NameCardSaveFinishEvent());
                                ToastUtil.showToast("保存成功");
                            }

                            @Override
                            public void onFail(String error) {
                                hideLoading();
                                ToastUtil.showToast("保存失败");
                            }
                        });
                    }
                } catch (Exception e) {
                    // A failed cast, or any other exception while handling the result, falls back
                    // to the generic upload-failure toast.
                    e.printStackTrace();
                    ToastUtil.showToast("图片上传失败，请重新选择上传");
                }
                // Runs as soon as the card update has been started, not after it finishes. That
                // request carries the uploaded URL, not the local file, so removing the file here
                // does not affect it.
                deleteFile(path);
            }
        });
    }

    /**
     * Failures are only printed: File.delete reports failure by returning false, and a null path
     * throws inside the try, where the exception is caught.
     */
    public final void deleteFile(String path) {
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty URL shows head text built from the contact name instead of an image and leaves the
     * model's avatar unchanged. A non-empty URL is stored in the model before it is displayed.
     */
    public final void setAvatarUrl(String avaUrl) {
        if (TextUtils.isEmpty(avaUrl)) {
            //设置头像
            this.avatar.showHeadText(model.getContactName());
        } else {
            model.setAvatar(avaUrl);
            avatar.showImage(avaUrl);
        }
    }

    /**
     * Each call fixes the editor page's settings for one row: type, title, whether a value is
     * required, tip, length limit, validation regex with its error toast, and the model key the
     * result is written back to.
     */
    public final void initFormFields() {
        bindSimpleField(mLayoutName, FormLandPageType.TEXT_SINGLE_LINE, "姓名", true, "", 8, "",
                "", "contactName", model.getContactName(), mTvName,
                null, null, null, null);
        // Main accounts change the phone number through the bind-phone page instead of the
        // free-text editor. Other accounts edit it directly, limited to 11 characters and checked
        // against ^[0-9]*$.
        if (AccountUtils.getInstance().isMainAccount()) {
            mTvTelephone.setHint("");
            mLayoutTelephone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPhoneBind();
                }
            });
        } else {
            mTvTelephone.setHint("请输入手机号码");
            bindEditField(mLayoutTelephone, FormLandPageType.TEXT_SINGLE_LINE, "手机号码", true, "",
                    11, "^[0-9]*$", "手机号码只能输入数字", "phoneNumber",
                    model.getPhoneNumber(), mTvTelephone, 3, true, "name_card_phone_edit_click", null,
                    "name_card_phone_save_click", null);
        }

        // The WeChat ID is optional, capped at 50 characters, and has no pattern check.
        bindEditField(mLayoutWechat, FormLandPageType.TEXT_SINGLE_LINE, "微信号", false, "",
                50, "", "", "wechatNumber",
                model.getWechatNumber(), mTvWechat, 33, true, "name_card_wechat_edit_click",
                null, "name_card_wechat_save_click", null);

        // The email is optional, capped at 50 characters, and must match the address pattern. It
        // is the only row that passes regexImmediately as false.
        bindEditField(mLayoutEmail, FormLandPageType.TEXT_SINGLE_LINE, "邮箱", false, "", 50,
                "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$", "请输入正确的邮箱格式", "email",
                model.getEmail(), mTvEmail, 33, false,
                "name_card_email_edit_click", null, "name_card_email_save_click", null);

        // The company name uses the display type with a limit of 0 and a tip saying it cannot be
        // edited, but tapping it still opens the routed page.
        bindSimpleField(mLayoutCompanyName, FormLandPageType.TEXT_DISPLAY, "公司名称", false, "公司名称不可编辑", 0,
                "", "", "enterpriseName",
                model.getEnterpriseName(), mTvCompanyName, null,
                null, null, null);

        bindSimpleField(mLayoutCompanyPosition, FormLandPageType.TEXT_SINGLE_LINE, "公司职位", false, "", 50,
                "", "", "jobTitle",
                model.getJobTitle(), mTvCompanyPosition, "name_card_company_position_edit_click",
                null, "name_card_company_position_save_click", null);

        // The address is a required multi-line field of up to 255 characters.
        bindSimpleField(mLayoutCompanyAddress, FormLandPageType.TEXT_MULTI_LINE, "公司地址", true, "", 255, "",
                "", "externalAddress",
                model.getExternalAddress(), mTvCompanyAddress, null,
                null, null, null);

        // The main business is a required multi-line field capped at 50 characters.
        bindSimpleField(mLayoutMajorBusiness, FormLandPageType.TEXT_MULTI_LINE, "主营业务", true, "", 50, "",
                "", "majorBusiness",
                model.getMajorBusiness(), mTvMajorBusiness, null, null,
                null, null);

        mShopMore.setOnClickListener(v -> onShopMoreClick(v));
    }

    private void onShopMoreClick(View v) {
        // This local BARouterModel shadows the model field, so the card is written as this.model
        // here and as NameCardEditFragment.this.model inside the callback.
        BARouterModel model = new BARouterModel("nameCard");
        model.setPage("shopInfo");
        model.addParams("data", this.model);
        BARouter.routeForResult(context, model, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // Any returned Intent carrying a non-null serialized model replaces the card,
                // whatever the result code is.
                if (data == null) {
                    return;
                }
                NameCardModel model = (NameCardModel) data.getSerializableExtra("data");
                if (model != null) {
                    NameCardEditFragment.this.model = model;
                }
            }
        });
    }

    /**
     * The route parameters are built on each click, and the current value is read from the model
     * by key at that moment, so the editor shows any earlier edit to the same field. On an OK
     * result with data, the returned page_edit_value is written to the row's TextView and back
     * into the model under the same key.
     */
    public final void bindEditField(LinearLayout linearLayout, final FormLandPageType type, final String title, final boolean isValueRequired,
                               final String tips, final int limits, final String regex, final String toast,
                               final String key, final String value, final TextView view, final int inputType,
                               final boolean regexImmediately, final String clickEvent, final String pageId, final String eventKey,
                               final String submitFunc) {
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BARouterModel model = new BARouterModel("shopInfo");
                model.setPage("editName");
                model.addParams("page_edit_type", type.getValue());
                model.addParams("page_module", FormLandPageModuleType.NAME_CARD);
                model.addParams("page_edit_key", key);
                model.addParams("page_edit_value", NameCardEditFragment.this.model.getObject(key));
                model.addParams("page_title", title);
                model.addParams("page_value_required", isValueRequired);
                model.addParams("page_edit_tips", tips);
                model.addParams("page_edit_limits", limits);
                model.addParams("page_content_regex", regex);
                model.addParams("page_edit_toast", toast);
                model.addParams("page_edit_input_type", inputType);
                model.addParams("page_edit_pageid", pageId);
                model.addParams("page_edit_eventkey", eventKey);
                model.addParams("page_regex_immediately", regexImmediately);
                BARouter.routeForResult(context, model, new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        if (resultCode != Activity.RESULT_OK || data == null) {
                            return;
                        }
                        String editValue = data.getStringExtra("page_edit_value");
                        view.setText(editValue);
                        NameCardEditFragment.this.model.setObject(key, editValue);
                    }
                });
            }
        });
    }

    /**
     * Delegates to bindEditField with inputType fixed at 1 and regexImmediately at true; every
     * other argument is passed through unchanged.
     */
    public final void bindSimpleField(LinearLayout linearLayout, final FormLandPageType type, final String title,
                                 final boolean isValueRequired, final String tips, final int limits,
                                 final String regex, final String toast, final String key,
                                 final String value, final TextView view, final String clickEvent,
                                 final String pageId, final String eventKey, final String submitFunc) {
        bindEditField(linearLayout, type, title, isValueRequired, tips, limits, regex,
                toast, key, value, view, 1,
                true, clickEvent, pageId, eventKey, submitFunc);

    }

    /**
     * Sends the current number to the bind-phone page under phoneNum; onPhoneBindResult reads the
     * new number back under the same key.
     */
    public final void openPhoneBind() {
        BARouterModel model = new BARouterModel("shopInfo");
        model.setPage("bindPhone");
        model.addParams("phoneNum", this.model.getPhoneNumber());
        BARouter.routeForResult(mActivity, model, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                onPhoneBindResult(resultCode, data);
            }
        });
    }

    private void onPhoneBindResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String phone = data.getStringExtra("phoneNum");
        // An empty returned number leaves both the model and the row unchanged.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // The model and the row are updated together, so the text shown and the saved value stay
        // in step.
        if (model != null) {
            model.setPhoneNumber(phone);
            mTvTelephone.setText(phone);
        }
    }

    /**
     * Shared by the avatar upload and card update and, through hideLoading, by the save flow.
     */
    public void showLoading() {
        showDialog("请稍后...");
    }

    public void hideLoading() {
        dismissDialog();
    }

    /**
     * Called by NameCardSaveCallback once the save request succeeds. It closes the loading dialog,
     * posts the finish event and shows the success toast, then does the same work as
     * finishWithResult.
     */
    public final void saveAndFinish() {
        hideLoading();
        EventBus.getDefault().post(new NameCardSaveFinishEvent());
        ToastUtil.showToast("保存成功");
        MinePresenter presenter = new MinePresenter(context, null);
        // The INTENT_FLUSH_MINE activity flag, false by default, sets the presenter's user-info
        // refresh flag before saveNameCard runs.
        if (getActBooleanParam("INTENT_FLUSH_MINE", false)) {
            presenter.setUserInfoRefresh(true);
        }
        presenter.saveNameCard(model);
        // The edited model goes back to the caller as the extra "data", the same key the page read
        // its input from.
        Intent result = new Intent();
        result.putExtra("data", model);
        mActivity.setResult(Activity.RESULT_OK, result);
        mActivity.finish();
    }

    /**
     * Returns the model the same way as saveAndFinish but does not post the event, show a toast or
     * touch the loading dialog.
     */
    public void finishWithResult() {
        MinePresenter presenter = new MinePresenter(context, null);
        if (getActBooleanParam("INTENT_FLUSH_MINE", false)) {
            presenter.setUserInfoRefresh(true);
        }
        presenter.saveNameCard(model);
        Intent result = new Intent();
        result.putExtra("data", model);
        mActivity.setResult(Activity.RESULT_OK, result);
        mActivity.finish();
    }

}
