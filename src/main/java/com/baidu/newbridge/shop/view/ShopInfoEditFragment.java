/*
 * Edits a shop's profile from the ShopSubInfoModel passed in through the activity parameters, and
 * keeps that model as the single shared state that every edit writes back into. init fills the
 * rows from the model and wires each row to a routed editor page; each result updates the model
 * and the row text, and usually posts NameCardChangeTelEvent. initEvent wires the logo chain: pick
 * a picture, then startCrop, onCropResult, uploadLogo and finally applyLogo. returnResultToCaller
 * hands the edited model back under the same key it was read from. When the model is missing, both
 * init and initEvent finish the activity before touching any view.
 */
package com.baidu.newbridge.shop.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.clip.ActivityUtils;
import com.baidu.crm.utils.function.JudgmentUtil;
import com.baidu.crm.utils.function.PhotoUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.BaseFragment;
import com.baidu.newbridge.communication.view.CommunicationHeadImage;
import com.baidu.newbridge.mine.namecard.NameCardApi;
import com.baidu.newbridge.mine.namecard.NameCardChangeTelEvent;
import com.baidu.newbridge.shop.contract.ShopEditPageContract;
import com.baidu.newbridge.shop.model.ShopAddressV2;
import com.baidu.newbridge.shop.model.ShopInfoRepository;
import com.baidu.newbridge.shop.model.ShopSubInfoModel;
import com.baidu.newbridge.shop.presenter.ShopInfoEditFragmentPresenter;
import com.baidu.newbridge.utils.function.CleanLeakUtils;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.view.BaseView;
import com.baidu.newbridge.view.formview.model.FormLandPageModuleType;
import com.baidu.newbridge.view.formview.model.FormLandPageType;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the MainView of ShopEditPageContract; most BaseView hooks are left empty because the
 * rows are set up directly in init and initEvent.
 */
public class ShopInfoEditFragment extends BaseFragment implements ShopEditPageContract.MainView {

    @BindView(R.id.edit_page_title_bar)
    public BGATitleBar mTitleBar;
    @BindView(R.id.ll_avatar)
    public LinearLayout mLayoutAvatar;
    @BindView(com.baidu.swan.bdprivate.R.id.avatar)
    public CommunicationHeadImage avatar;
    @BindView(R.id.ll_name)
    public LinearLayout mLayoutShopName;
    @BindView(R.id.tv_name)
    public TextView mTvShopName;
    @BindView(R.id.ll_major_product)
    public LinearLayout mLayoutMajorProduct;
    @BindView(R.id.tv_major_product)
    public TextView mTvMajorProduct;
    @BindView(R.id.ll_business_scope)
    public LinearLayout mLayoutBusinessScope;
    @BindView(R.id.tv_business_scope)
    public TextView mTvBusinessScope;
    @BindView(R.id.ll_contact_person)
    public LinearLayout mLayoutContactPerson;
    @BindView(R.id.tv_contact_person)
    public TextView mTvContactPerson;
    @BindView(R.id.ll_business_address)
    public LinearLayout mLayoutAddress;
    @BindView(R.id.tv_business_address)
    public TextView mTvAddress;
    @BindView(R.id.ll_business_address_no)
    public LinearLayout mLayoutAddressNo;
    @BindView(R.id.tv_business_address_no)
    public TextView mTvAddressNo;
    @BindView(R.id.ll_telephone)
    public LinearLayout mLayoutTelephone;
    @BindView(R.id.tv_telephone)
    public TextView mTvTelephone;
    @BindView(R.id.ll_email)
    public LinearLayout mLayoutEmail;
    @BindView(R.id.tv_email)
    public TextView mTvEmail;
    @BindView(R.id.ll_wechat)
    public LinearLayout mLayoutWechat;
    @BindView(R.id.tv_wechat)
    public TextView mTvWechat;
    @BindView(R.id.ll_qq)
    public LinearLayout mLayoutQQ;
    @BindView(R.id.tv_qq)
    public TextView mTvQQ;
    @BindView(com.baidu.hybrid.R.id.ll_content)
    public LinearLayout mLayoutContent;
    @BindView(com.necer.R.id.line1)
    public View mLine1;
    @BindView(R.id.line_no)
    public View mLineNo;
    @BindView(R.id.tv_id)
    public TextView mShopIdTv;
    @BindView(R.id.ll_id)
    public LinearLayout mIdLayout;

    /**
     * Model being edited, read once in onCreate; it is null when the activity received no
     * "shop_sub_info_model" object. Every row callback mutates this same instance, so the value
     * returned by returnResultToCaller reflects every confirmed edit.
     */
    public ShopSubInfoModel subInfo;
    public ShopEditPageContract.MainPresenter presenter;

    public static String EMPTY_TEXT = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one used in returnResultToCaller, so the caller gets back the
        // same kind of object it sent.
        subInfo = getActObjParam("shop_sub_info_model", ShopSubInfoModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_info_edit_page;
    }

    @Override
    public void prepareContentView() {
    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType type) {
    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType type, String errorMsg) {
    }

    @Override
    public void prepareHeaderView() {
    }

    @Override
    public void prepareFooterView() {
    }

    /**
     * Pairs with showProgressDialog; the upload callbacks call this on both success and failure,
     * so the dialog never outlives the request.
     */
    public void dismissProgressDialog() {
        super.dismissDialog();
    }

    @Override
    public void finishView() {
        // Going through onBackPressed lets the activity's own back handling run instead of
        // finishing directly; the null check covers a fragment that is no longer attached.
        if (context != null) {
            context.onBackPressed();
        }
    }

    @Override
    public void init() {
        // Guard first: fillPageUI and every row listener dereference subInfo, so continuing with a
        // null model would crash on the first row.
        if (subInfo == null) {
            context.finish();
            return;
        }
        // Views are filled before listeners are attached, so each row shows the stored value
        // before any editor can change it.
        fillPageUI();

        // 店铺名称
        setupEditableFieldWithDefaults(mLayoutShopName, FormLandPageType.TEXT_DISPLAY, "店铺名称", false,
                "店铺名称不能编辑\n店铺名称同时会显示在名片的公司名称中", 0, "", "", "name", subInfo.getName(), mTvShopName, "shop_name_click", "", "", null, null);

        // 主营产品
        setupEditableFieldWithDefaults(mLayoutMajorProduct, FormLandPageType.TEXT_DISPLAY, "主营产品", false,
                "目前不支持app修改，请联系您所属服务商线下修改，此字段会在名片及爱采购中展示，爱采购的展示位置点击此处查看", 0, "", "", "majorProduct", subInfo.getMajorProduct(), mTvMajorProduct, "shop_product_click", "", "", null, null);

        // 经营范围
        setupEditableFieldWithDefaults(mLayoutBusinessScope, FormLandPageType.TEXT_DISPLAY, "经营范围", false,
                "即工商注册的经营范围，不能修改", 0, "", "", "businessScope", subInfo.getBusinessScope(), mTvBusinessScope, "shop_management_click", "", "", null, null);

        // 联系人
        setupEditableFieldWithDefaults(mLayoutContactPerson, FormLandPageType.TEXT_SINGLE_LINE, "联系人", false,
                "", 8, "", "", "contactName", subInfo.getContactName(), mTvContactPerson, "shop_contact_click", null, "shop_contact_save_click", null, null);

        // 店铺地址
        setupEditableFieldWithDefaults(mLayoutAddress, FormLandPageType.TEXT_DISPLAY_EDIT, "店铺地址", false,
                "详细地址将在店铺首页与名片中展示，便于买家了解您当前所在地", 1, "", "", "addressV2", "", mTvAddress, "shop_address_click", null, "shop_address_save_click", null, null);

        // 手机号
        mLayoutTelephone.setOnClickListener(view -> {
            // The phone row uses a dedicated "bindPhone" page instead of the generic editor,
            // passing the current number and an event key for that page.
            BARouterModel routerModel = new BARouterModel("shopInfo");
            routerModel.setPage("bindPhone");
            routerModel.addParams("phoneNum", subInfo.getPhoneNumber());
            routerModel.addParams("eventKey", "shop_phone_save_click");
            // Only a RESULT_OK result with a non-empty "phoneNum" changes anything; a cancel or an
            // empty number leaves the model, the text and the name card untouched.
            BARouter.routeForResult(mActivity, routerModel, (resultCode, intent) -> {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    String phoneNum = intent.getStringExtra("phoneNum");
                    if (!TextUtils.isEmpty(phoneNum)) {
                        // Checked again because this callback runs after the editor page closes,
                        // not while init is running.
                        if (subInfo != null) {
                            subInfo.setPhoneNumber(phoneNum);
                            mTvTelephone.setText(phoneNum);
                            EventBus.getDefault().post(new NameCardChangeTelEvent());
                        }
                    }
                }
            });
        });

        // E-mail
        setupEditableField(mLayoutEmail, FormLandPageType.TEXT_SINGLE_LINE, "邮箱", false,
                "", 50, "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$", "请输入正确的邮箱", "email", subInfo.getEmail(), mTvEmail, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, false, "shop_email_click", null, "shop_email_save_click", null, null);

        // 微信
        setupEditableField(mLayoutWechat, FormLandPageType.TEXT_SINGLE_LINE, "微信", false,
                "", 50, "", "", "wechatNumber", subInfo.getWechatNumber(), mTvWechat, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, true, "shop_wechat_click", null, "shop_wechat_save_click", null, null);

        // QQ
        setupEditableField(mLayoutQQ, FormLandPageType.TEXT_SINGLE_LINE, "QQ", false,
                "", 20, "^[0-9]*$", "QQ号只能输入数字", "qqNumber", subInfo.getQqNumber(), mTvQQ, InputType.TYPE_CLASS_PHONE, true, "shop_qq_click", null, "shop_qq_save_click", null, null);
        // Created last, after every row listener is in place; the fragment itself is passed as the
        // view.
        new ShopInfoEditFragmentPresenter(this, new ShopInfoRepository());
    }

    /**
     * 点击条目后打开编辑页，返回后回填结果
     */
    public final void setupEditableField(LinearLayout targetLayout,
                                         FormLandPageType fieldType,
                                         String fieldTitle,
                                         boolean isRequired,
                                         String hintText,
                                         int maxLength,
                                         String validationRule,
                                         String errorMsg,
                                         String fieldKey,
                                         String initialValue,
                                         TextView valueTextView,
                                         int inputType,
                                         boolean regexImmediately,
                                         String clickEvent,
                                         String pageId,
                                         String eventKey,
                                         String defaultValue,
                                         String sensorPageId
    ) {
        // The listener builds the router request when the row is tapped rather than at setup time,
        // so it always reads subInfo as it is then, including edits made earlier on the same
        // screen. initialValue, clickEvent and defaultValue are accepted here but are not read by
        // this method.
        targetLayout.setOnClickListener(v -> {
            BARouterModel barRouterModel = new BARouterModel("shopInfo");
            // "majorProduct" is routed to the "mainGoods" page instead of the editor, and its
            // result is ignored, so the row text and the model are never updated from here.
            if ("majorProduct".equals(fieldKey)) {
                barRouterModel.setPage("mainGoods");
                BARouter.routeForResult(context, barRouterModel, new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent intent) {
                    }
                });
                return;
            }
            barRouterModel.setPage("editName");
            barRouterModel.addParams("page_edit_type", fieldType.getValue());
            barRouterModel.addParams("page_module", FormLandPageModuleType.SHOP_MANAGEMENT);
            barRouterModel.addParams("page_edit_key", fieldKey);
            // For the address row only the addr part is sent as the edit value, and it is left out
            // entirely when no address exists. Every other key is read through
            // subInfo.getObject(fieldKey), so fieldKey must be a key that getObject understands.
            if ("addressV2".equals(fieldKey)) {
                if (subInfo.getAddressV2() != null) {
                    barRouterModel.addParams("page_edit_value", subInfo.getAddressV2().getAddr());
                }
            } else {
                barRouterModel.addParams("page_edit_value", subInfo.getObject(fieldKey));
            }
            barRouterModel.addParams("page_title", fieldTitle);
            barRouterModel.addParams("page_value_required", isRequired);
            barRouterModel.addParams("page_edit_tips", hintText);
            barRouterModel.addParams("page_edit_limits", maxLength);
            barRouterModel.addParams("page_content_regex", validationRule);
            barRouterModel.addParams("page_edit_toast", errorMsg);
            barRouterModel.addParams("page_edit_input_type", inputType);
            barRouterModel.addParams("page_edit_pageid", pageId);
            barRouterModel.addParams("page_edit_sensor_page_id", sensorPageId);
            barRouterModel.addParams("page_edit_eventkey", eventKey);
            barRouterModel.addParams("page_regex_immediately", regexImmediately);
            // The whole address object is sent with every field, not only the address row.
            barRouterModel.addParams("page_edit_addressv2", subInfo.getAddressV2());
            BARouter.routeForResult(context, barRouterModel, new ResultCallback() {
                @Override
                public void onResult(int resultCode, Intent intent) {
                    // An address result is used only when the page returns a ShopAddressV2 and the
                    // key is "addressV2". Otherwise the plain "page_edit_value" string is shown
                    // and stored through setObject, which also happens for the address row when no
                    // address object comes back.
                    if (resultCode == Activity.RESULT_OK && intent != null) {
                        String resultValue = intent.getStringExtra("page_edit_value");
                        ShopAddressV2 shopAddress = (ShopAddressV2) intent.getSerializableExtra("page_address_value");
                        if (shopAddress != null && "addressV2".equals(fieldKey)) {
                            subInfo.setAddressV2(shopAddress);
                            // The row shows addr followed by userDetail with no separator; for
                            // example, "North Road 8" and "Room 5" display as "North Road 8Room
                            // 5", and an empty part is skipped.
                            valueTextView.setText(appendNonEmpty(appendNonEmpty(new StringBuilder(), shopAddress.getAddr()), shopAddress.getUserDetail()));
                        } else {
                            valueTextView.setText(resultValue);
                            subInfo.setObject(fieldKey, resultValue);
                        }
                    }
                    // This is posted after every result, including a cancel, so name card
                    // listeners refresh even when nothing changed.
                    EventBus.getDefault().post(new NameCardChangeTelEvent());
                }
            });
        });
    }

    /**
     * Same as setupEditableField, but with the input type fixed to TYPE_CLASS_TEXT and immediate
     * regex checking turned on.
     */
    public final void setupEditableFieldWithDefaults(LinearLayout targetLayout,
                                                     FormLandPageType fieldType,
                                                     String fieldTitle,
                                                     boolean isRequired,
                                                     String hintText,
                                                     int maxLength,
                                                     String validationRule,
                                                     String errorMsg,
                                                     String fieldKey,
                                                     String initialValue,
                                                     TextView valueTextView,
                                                     String clickEvent,
                                                     String pageId,
                                                     String eventKey,
                                                     String defaultValue,
                                                     String sensorPageId
    ) {
        setupEditableField(
                targetLayout,
                fieldType,
                fieldTitle,
                isRequired,
                hintText,
                maxLength,
                validationRule,
                errorMsg,
                fieldKey,
                initialValue,
                valueTextView,
                InputType.TYPE_CLASS_TEXT, // 默认输入类型
                true, // 默认立即校验
                clickEvent,
                pageId,
                eventKey,
                defaultValue,
                sensorPageId);
    }

    @Override
    public void initEvent() {
        // Same guard as init; the logo flow later writes into subInfo.
        if (subInfo == null) {
            context.finish();
            return;
        }

        // 店铺logo: picked, then cropped and uploaded through LogoPickResultCallback
        mLayoutAvatar.setOnClickListener(v -> {
            // The callback is a static nested class that holds the fragment in a field, so that
            // field must be set before routing; otherwise the result would arrive with no fragment
            // to forward to.
            LogoPickResultCallback pickResult = new LogoPickResultCallback();
            pickResult.fragment = this;
            BARouter.routeForResult(context, "picture", pickResult);
        });

        // Only the left button acts, and it goes through finishView and therefore through the
        // activity's back handling.
        mTitleBar.setDelegate(new BGATitleBar.Delegate() {

            @Override
            public void onClickLeftCtv() {
                finishView();
            }

            @Override
            public void onClickRightCtv() {
            }

            @Override
            public void onClickRightSecondaryCtv() {
            }

            @Override
            public void onClickTitleCtv() {
            }
        });
    }

    @Override
    public void setPresenter(ShopEditPageContract.MainPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * This only sets the activity result; the caller receives it only after the activity finishes.
     */
    public void returnResultToCaller() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("shop_sub_info_model", subInfo);
        context.setResult(Activity.RESULT_OK, returnIntent);
    }

    /**
     * 填充页面UI数据
     */
    public final void fillPageUI() {
        // 店铺名称
        mTvShopName.setTag("name");
        // Each row keeps the layout's default text when the value is blank. The tag set just above
        // stores the same field key the editors use.
        if (JudgmentUtil.isNotBlank(subInfo.getName())) {
            mTvShopName.setText(subInfo.getName());
        }

        // 主营产品
        mTvMajorProduct.setTag("majorProduct");
        if (JudgmentUtil.isNotBlank(subInfo.getMajorProduct())) {
            mTvMajorProduct.setText(subInfo.getMajorProduct());
        }

        // 经营范围
        mTvBusinessScope.setTag("businessScope");
        if (JudgmentUtil.isNotBlank(subInfo.getBusinessScope())) {
            mTvBusinessScope.setText(subInfo.getBusinessScope());
        }

        // 联系人
        mTvContactPerson.setTag("contactName");
        if (JudgmentUtil.isNotBlank(subInfo.getContactName())) {
            mTvContactPerson.setText(subInfo.getContactName());
        }

        // 店铺地址
        mTvAddress.setTag("addressV2");
        // The address is shown only when an address exists with a non-blank addr; otherwise both
        // address rows keep the visibility the layout gives them.
        if (subInfo.getAddressV2() != null && JudgmentUtil.isNotBlank(subInfo.getAddressV2().getAddr())) {
            // A non-editable address goes to the read-only row as the full province, city,
            // district, addr and userDetail, and the tappable row is hidden. For example, "P",
            // "C", "D", "X" and "Y" display as "PCDXY", while an editable address shows only "XY"
            // in the tappable row.
            if (!subInfo.getAddressV2().isEditable()) {
                StringBuilder addressBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(subInfo.getAddressV2().getProvince())) {
                    addressBuilder.append(subInfo.getAddressV2().getProvince());
                }
                if (!TextUtils.isEmpty(subInfo.getAddressV2().getCity())) {
                    addressBuilder.append(subInfo.getAddressV2().getCity());
                }
                if (!TextUtils.isEmpty(subInfo.getAddressV2().getDistrict())) {
                    addressBuilder.append(subInfo.getAddressV2().getDistrict());
                }
                if (!TextUtils.isEmpty(subInfo.getAddressV2().getAddr())) {
                    addressBuilder.append(subInfo.getAddressV2().getAddr());
                }
                if (!TextUtils.isEmpty(subInfo.getAddressV2().getUserDetail())) {
                    addressBuilder.append(subInfo.getAddressV2().getUserDetail());
                }
                mTvAddressNo.setText(addressBuilder);
                mLineNo.setVisibility(View.VISIBLE);
                mLayoutAddressNo.setVisibility(View.VISIBLE);
                mLine1.setVisibility(View.GONE);
                mLayoutAddress.setVisibility(View.GONE);
            } else {
                mTvAddress.setText(appendNonEmpty(appendNonEmpty(new StringBuilder(), subInfo.getAddressV2().getAddr()), subInfo.getAddressV2().getUserDetail()));
                mLine1.setVisibility(View.VISIBLE);
                mLayoutAddress.setVisibility(View.VISIBLE);
                mLineNo.setVisibility(View.GONE);
                mLayoutAddressNo.setVisibility(View.GONE);
            }
        }

        // 手机号
        mTvTelephone.setTag("phoneNumber");
        if (JudgmentUtil.isNotBlank(subInfo.getPhoneNumber())) {
            mTvTelephone.setText(subInfo.getPhoneNumber());
        }

        // E−mail
        mTvEmail.setTag("email");
        if (JudgmentUtil.isNotBlank(subInfo.getEmail())) {
            mTvEmail.setText(subInfo.getEmail());
        }

        // 微信
        mTvWechat.setTag("wechatNumber");
        if (JudgmentUtil.isNotBlank(subInfo.getWechatNumber())) {
            mTvWechat.setText(subInfo.getWechatNumber());
        }

        // QQ
        mTvQQ.setTag("qqNumber");
        if (JudgmentUtil.isNotBlank(subInfo.getQqNumber())) {
            mTvQQ.setText(subInfo.getQqNumber());
        }

        // shop_id
        mShopIdTv.setText(AccountUtils.getInstance().getUcId());
        // The id row copies the same UcId shown in mShopIdTv to the clipboard, then confirms with
        // a toast.
        mIdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.copyToClipboard(mActivity, AccountUtils.getInstance().getUcId());
                ToastUtil.showToast("复制成功");
            }
        });
    }

    /**
     * The crop page returns the cropped file path under the same key that startCrop used to send
     * the source path.
     */
    private void onCropResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            uploadLogo(intent.getStringExtra("bundle_image_path_to_crop"));
        }
    }

    /**
     * An empty path returns before the dialog is shown, so no dismiss is needed on that path.
     */
    public final void uploadLogo(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        showProgressDialog();
        // Both callbacks dismiss the dialog and then delete the local file at imagePath, so the
        // cropped file is removed whatever the upload outcome.
        NameCardApi.compressAndUpload(requireContext(), imagePath, new BaseRequester.RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                dismissProgressDialog();
                try {
                    // The casts sit inside the try, so a result that is not a UniApiResultGateway,
                    // or data that is not a String, falls through to the generic failure toast
                    // instead of crashing.
                    UniApiResultGateway gateway = (UniApiResultGateway) o;
                    if (gateway != null && gateway.isSuccess()) {
                        String iconUrl = (String) gateway.getData();
                        applyLogo(iconUrl);
                    } else if (gateway != null && !TextUtils.isEmpty(gateway.getMsg())) {
                        toastMsg(gateway.getMsg());
                    } else {
                        toastMsg("图片上传失败，请重新选择上传");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toastMsg("图片上传失败，请重新选择上传");
                }
                deleteFile(imagePath);
            }

            @Override
            public void onFailed(String error) {
                dismissProgressDialog();
                toastMsg("图片上传失败，请重新选择上传");
                deleteFile(imagePath);
            }
        });
    }

    public final void applyLogo(String iconUrl) {
        // An empty URL leaves the stored logo unchanged and shows the shop name as text in the
        // avatar instead. A new logo is saved to the shop on the server.
        if (TextUtils.isEmpty(iconUrl)) {
            avatar.showHeadText(subInfo.getName());
            return;
        }
        // The model is updated first, then the avatar view, then the server, through loadSubInfo
        // with the key "logo" and a null callback, so the outcome of the save is not observed
        // here.
        subInfo.setLogo(iconUrl);
        avatar.showImage(iconUrl);
        new ShopInfoRepository().loadSubInfo("logo", iconUrl, null);
    }

    public final void startCrop(Intent data) {
        // The path is resolved from the picker's result intent; if it cannot be resolved, cropping
        // is skipped and nothing else happens.
        String imagePath = PhotoUtils.getPathFromIntent(context, data);
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        BARouterModel routerModel = new BARouterModel("crop");
        routerModel.addParams("bundle_image_path_to_crop", imagePath);
        BARouter.routeForResult(mActivity, routerModel, (resultCode, resultIntent) -> onCropResult(resultCode, resultIntent));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class teardown and cleans up the input method manager's reference to
        // the activity.
        CleanLeakUtils.fixInputMethodManagerLeak(context);
    }

    public void showProgressDialog() {
        super.showDialog(null);
    }

    public void toastMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * File.delete reports failure only through its return value, which is not checked, so a file
     * that is missing or cannot be deleted is silently kept. Callers pass only non-empty paths,
     * because uploadLogo returns early on an empty one.
     */
    public final void deleteFile(String filePath) {
        try {
            File file = new File(filePath);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same builder so calls can be nested, as the address display does with addr and
     * then userDetail; a null or empty part adds nothing.
     */
    public final StringBuilder appendNonEmpty(StringBuilder builder, String part) {
        if (!TextUtils.isEmpty(part)) {
            builder.append(part);
        }
        return builder;
    }

    /**
     * Receives the picture picker's result and hands a successful pick to startCrop on the
     * fragment stored in its field.
     */
    static class LogoPickResultCallback implements ResultCallback {
        public ShopInfoEditFragment fragment;

        @Override
        public void onResult(int resultCode, Intent resultData) {
            // A canceled pick or a missing intent is ignored.
            if (resultCode == Activity.RESULT_OK && resultData != null) {
                fragment.startCrop(resultData);
            }
        }
    }
}
