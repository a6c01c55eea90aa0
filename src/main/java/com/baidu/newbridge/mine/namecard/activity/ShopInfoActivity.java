/*
 * Shows a shop's company name, address and main products from a name card model, and lets the user
 * edit them through routed pages. The card comes from the launch intent or, when that is absent,
 * from a network request that re-enters initData once it arrives. Each row gets a click handler
 * that opens an edit page with the field's key and settings, and results are written back into
 * both the card and the row's text view. The address is shown in either an editable or a read-only
 * row, depending on the address model. The card, with any edits, is handed back to the caller when
 * the screen finishes.
 */
package com.baidu.newbridge.mine.namecard.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.mine.namecard.model.NameCardModel;
import com.baidu.newbridge.mine.set.api.NameCardInfoRequest;
import com.baidu.newbridge.shop.api.ShopInfoApi;
import com.baidu.newbridge.shop.model.ShopAddressV2;
import com.baidu.newbridge.shop.model.ShopMainInfoModel;
import com.baidu.newbridge.shop.model.ShopSubInfoModel;
import com.baidu.newbridge.shop.view.ShopInfoEditActivity;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.view.formview.model.FormLandPageModuleType;
import com.baidu.newbridge.view.formview.model.FormLandPageType;
import com.necer.R;

public class ShopInfoActivity extends LoadingBaseActivity {

    /**
     * Serves as the extra key both for reading the incoming card and for returning the edited
     * card.
     */
    public static final String INTENT_SHOP_INFO = "data";

    /**
     * Holds the card being shown and edited; it stays null until it arrives from the intent or the
     * request, and all later edits are written into it.
     */
    public NameCardModel nameCard;
    public TextView nameView;
    public TextView noAddressView;
    public TextView addressView;
    public TextView productView;
    public TextView noticeView;
    public LinearLayout nameLayout;
    public LinearLayout addressLayout;
    public LinearLayout noAddressLayout;
    public LinearLayout productLayout;
    public View line1View;
    public View lineNoView;

    @Override
    public int getLayoutResId() {
        return com.baidu.crm.app.aipurchase.R.layout.activity_shop_info;
    }

    @Override
    public void finish() {
        // Sets RESULT_OK with the current card on every finish, whether or not anything was
        // edited; the card may still be null if loading failed.
        Intent intent = new Intent();
        intent.putExtra(INTENT_SHOP_INFO, nameCard);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void initActivity() {
        setSubtitle("店铺信息");
        // Views are looked up before the card is read, because initData writes straight into these
        // fields.
        initView();
        nameCard = getObjParam(INTENT_SHOP_INFO, NameCardModel.class);
    }

    @Override
    public void initData() {
        // With no card from the intent, it shows a loading page and fetches one; onSuccess stores
        // it and calls initData again, which then skips this branch.
        if (nameCard == null) {
            requestNameCard();
            return;
        }
        nameView.setText(nameCard.getEnterpriseName());
        ShopAddressV2 addressV2 = nameCard.getAddressV2();
        // A missing address leaves both address rows as the layout declares them.
        if (addressV2 != null) {
            updateAddress(addressV2);
        }
        productView.setText(nameCard.getMajorProduct());
        // The name row uses a display-only page type with no word limit and editing disabled.
        bindEditItem(nameLayout, FormLandPageType.TEXT_DISPLAY, "公司名称",
                false, "公司名称不可编辑", 0,
                "", "", "enterpriseName", nameCard.getEnterpriseName(), nameView,
                false,"name_card_shop_name_click",null);
        // The address row uses the editable display type with a 255-character limit; its shown
        // value comes from getExternalAddress, while the edit page is fed
        // getAddressV2().getAddr().
        bindEditItem(addressLayout, FormLandPageType.TEXT_DISPLAY_EDIT, "公司地址", false,
                "详细地址将在店铺首页与名片中展示，便于买家了解您当前所在地", 255,
                "", "", "addressV2", nameCard.getExternalAddress(), addressView,
                true,"name_card_shop_address_click",null);
        // Its key is majorProduct, so bindEditClick routes a tap here to the mainGoods page
        // instead of the generic edit page.
        bindEditItem(productLayout, FormLandPageType.TEXT_DISPLAY, "主营产品",
                false, "目前不支持app修改，请联系您所属服务商线下修改。此字段在爱采购的展示位置点击此处查看详情"
                , 0, "", "", "majorProduct", nameCard.getMajorProduct(),
                productView, false,"name_card_shop_product_click",null);
        // Bound last, after nameCard is known to be set, because the notice link's result handler
        // writes into nameCard.
        bindNotice();
    }

    public final void initView() {
        line1View = findViewById(R.id.line1);
        lineNoView = findViewById(com.baidu.crm.app.aipurchase.R.id.line_no);
        nameView = findViewById(com.baidu.crm.app.aipurchase.R.id.tv_name);
        addressView = findViewById(com.baidu.crm.app.aipurchase.R.id.tv_address);
        noAddressView = findViewById(com.baidu.crm.app.aipurchase.R.id.tv_address_no);
        productView = findViewById(com.baidu.crm.app.aipurchase.R.id.tv_product);
        noticeView = findViewById(com.baidu.crm.app.aipurchase.R.id.notice);
        nameLayout = findViewById(com.baidu.crm.app.aipurchase.R.id.ll_name);
        addressLayout = findViewById(com.baidu.crm.app.aipurchase.R.id.ll_address);
        noAddressLayout = findViewById(com.baidu.crm.app.aipurchase.R.id.ll_address_no);
        productLayout = findViewById(com.baidu.crm.app.aipurchase.R.id.ll_product);
    }

    public final void requestNameCard() {
        showPageLoadingView();
        new NameCardInfoRequest(this).requestCardInfo(new NetworkRequestCallBack<NameCardModel>() {
            @Override
            public void onFail(String errorMsg) {
                showPageErrorView(errorMsg);
            }

            @Override
            public void onSuccess(NameCardModel cardModel) {
                setPageLoadingViewGone();
                // A successful call with no body is treated as an error, so initData is never
                // re-entered with a null card.
                if (cardModel == null) {
                    showPageErrorView("服务异常");
                    return;
                }
                nameCard = cardModel;
                initData();
            }
        });
    }

    public final void updateAddress(ShopAddressV2 shopAddressV2) {
        // Updates nothing unless addr or userDetail has text; for example, an address holding only
        // province and city leaves both rows unchanged.
        if (shopAddressV2 != null && (!TextUtils.isEmpty(shopAddressV2.getAddr()) || !TextUtils.isEmpty(shopAddressV2.getUserDetail()))) {
            if (shopAddressV2.isEditable()) {
                // Joins addr and userDetail with no separator, skipping empty parts: addr "A" and
                // userDetail "B" show "AB", and addr "A" alone shows "A".
                addressView.setText(appendNonEmpty(appendNonEmpty(new StringBuilder(), shopAddressV2.getAddr()), shopAddressV2.getUserDetail()));
                addressLayout.setVisibility(View.VISIBLE);
                line1View.setVisibility(View.VISIBLE);
                noAddressLayout.setVisibility(View.GONE);
                lineNoView.setVisibility(View.GONE);
            } else {
                // The read-only form prefixes province, city and district to the street parts,
                // again joined with no separator.
                StringBuilder allAddress = new StringBuilder();
                appendNonEmpty(allAddress, shopAddressV2.getProvince());
                appendNonEmpty(allAddress, shopAddressV2.getCity());
                appendNonEmpty(allAddress, shopAddressV2.getDistrict());
                appendNonEmpty(allAddress, shopAddressV2.getAddr());
                appendNonEmpty(allAddress, shopAddressV2.getUserDetail());
                noAddressView.setText(allAddress);
                // Exactly one of the two address rows and its divider is visible at a time after
                // this call.
                noAddressLayout.setVisibility(View.VISIBLE);
                lineNoView.setVisibility(View.VISIBLE);
                addressLayout.setVisibility(View.GONE);
                line1View.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Skips null or empty text and returns the same builder, so calls can be nested as in the
     * editable address branch.
     */
    public final StringBuilder appendNonEmpty(StringBuilder builder, String text) {
        if (TextUtils.isEmpty(text)) {
            return builder;
        }
        return builder.append(text);
    }

    public final void bindNotice() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("名片中的店铺信息需到店铺资料修改，如需修改相关店铺信息，请");
        SpannableString highlight = new SpannableString("点击此处");
        // The span covers offsets 0 to 4, the whole four-character link text, and is exclusive at
        // both ends, so text appended next to it is not clickable.
        highlight.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openShopEdit();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the colour is set and super is not called, so the link is drawn without the
                // default underline.
                ds.setColor(Color.parseColor("#4765EB"));
            }
        }, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(highlight);
        builder.append("进行修改");
        noticeView.setText(builder);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan and
        // the link would do nothing.
        noticeView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void openShopEdit() {
        ShopInfoApi infoApi = new ShopInfoApi(this);
        // A blocking dialog stays up while the shop info loads; both the failure and the success
        // paths dismiss it.
        showDialog("");
        infoApi.getShopInfo(new NetworkRequestCallBack() {
            @Override
            public void onFail(String errorMsg) {
                ((BaseFragActivity) context).dismissDialog();
            }

            @Override
            public void onSuccess(Object o) {
                // The untyped callback hands back an Object that is cast here to the shop info
                // model.
                ShopMainInfoModel mainInfoModel = (ShopMainInfoModel) o;
                ShopInfoEditActivity.open(context, mainInfoModel, (code, data) -> {
                    // Only a confirmed result carrying a sub-info model updates the card; a
                    // cancelled edit leaves the address as it was.
                    if (code == RESULT_OK && data != null) {
                        ShopSubInfoModel shopInfoModel = (ShopSubInfoModel) data.getSerializableExtra("shop_sub_info_model");
                        if (shopInfoModel != null) {
                            ShopAddressV2 addressV2 = shopInfoModel.getAddressV2();
                            nameCard.setAddressV2(addressV2);
                            updateAddress(addressV2);
                        }
                    }
                });
                // Dismissed right after launching the edit page, not when that page returns.
                dismissDialog();
            }
        });

    }


    public final void bindEditClick(LinearLayout editLayout, FormLandPageType pageType, String title, boolean require, String tip, int wordLimit,
                               String regex, String regexFailToast, String key,
                               String value, TextView valueText, int inputType, boolean allowModify, boolean preEnable, String obIdForType,
                               String baEventForType) {
        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BARouterModel barModel = new BARouterModel("shopInfo");
                // The main products page is opened with no parameters, and its result is not read.
                if ("majorProduct".equals(key)) {
                    barModel.setPage("mainGoods");
                    BARouter.routeForResult(context, barModel, new ResultCallback() {
                        @Override
                        public void onResult(int resultCode, Intent data) {

                        }
                    });
                } else {
                    barModel.setPage("editName");
                    barModel.addParams("page_edit_type", pageType.getValue());
                    barModel.addParams("page_module", FormLandPageModuleType.NAME_CARD);
                    barModel.addParams("page_edit_key", key);
                    // For the address, the edit page receives the street part as its initial value
                    // plus the whole address model below; other keys read their value from the
                    // card by key.
                    if ("addressV2".equals(key)) {
                        if (nameCard.getAddressV2() != null) {
                            barModel.addParams("page_edit_value", nameCard.getAddressV2().getAddr());
                        }
                    } else {
                        barModel.addParams("page_edit_value", nameCard.getObject(key));
                    }
                    barModel.addParams("page_title", title);
                    barModel.addParams("page_value_required", require);
                    barModel.addParams("page_edit_tips", tip);
                    barModel.addParams("page_edit_limits", wordLimit);
                    barModel.addParams("page_content_regex", regex);
                    barModel.addParams("page_edit_toast", regexFailToast);
                    barModel.addParams("page_edit_addressv2", nameCard.getAddressV2());
                    barModel.addParams("page_edit_enable", preEnable);
                    barModel.addParams("page_edit_input_type", inputType);
                    barModel.addParams("page_regex_immediately", allowModify);
                    BARouter.routeForResult(context, barModel, new ResultCallback() {
                        @Override
                        public void onResult(int resultCode, Intent data) {
                            // A returned address model replaces the card's address only for the
                            // address row; in every other case the plain string result is shown in
                            // the row and stored in the card under the same key.
                            if (resultCode == RESULT_OK && data != null) {
                                String value = data.getStringExtra("page_edit_value");
                                ShopAddressV2 addressV2 = (ShopAddressV2) data.getSerializableExtra("page_address_value");
                                if (addressV2 != null && "addressV2".equals(key)) {
                                    nameCard.setAddressV2(addressV2);
                                    updateAddress(addressV2);
                                } else {
                                    valueText.setText(value);
                                    nameCard.setObject(key, value);
                                }
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Fixes the input type to 1 and page_regex_immediately to true, passes showStar as the
     * required flag, and passes its own allowModify on as the page's edit-enable flag.
     */
    public final void bindEditItem(LinearLayout linearLayout, FormLandPageType formLandPageType, String title, boolean showStar, String tip, int wordLimit, String regex,
                              String regexFailToast, String key, String value, TextView valueText, boolean allowModify, String obIdForType, String baEventForType) {
        bindEditClick(linearLayout, formLandPageType, title, showStar, tip, wordLimit, regex, regexFailToast, key, value, valueText, 1, true, allowModify, obIdForType, baEventForType);
    }
}
