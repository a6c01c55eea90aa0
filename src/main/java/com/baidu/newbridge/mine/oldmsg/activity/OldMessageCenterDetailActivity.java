/*
 * Shows the detail page for one message from the old message center: a buyer's inquiry with its
 * products, price tiers, attachments, contact button and business card. The content either arrives
 * in the launching intent or, when it is absent, is fetched by message id and dispId. In both
 * cases bindMessage fills the views and stores the model in msgContent, which the product, call
 * and feedback handlers then read. showPriceRange also fills priceList, which the price dialog
 * reads later. initActivity must run before initData, because binding uses the views found in
 * initView and the fields read from the intent.
 */
package com.baidu.newbridge.mine.oldmsg.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.DialogUtils;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.function.CallUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.inquiry.model.CallModel;
import com.baidu.newbridge.mine.msgcenter.api.MessageRequest;
import com.baidu.newbridge.mine.msgcenter.model.FeedbackModel;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerItemModel;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerMsgContentModel;
import com.baidu.newbridge.mine.msgcenter.model.MsgType;
import com.baidu.newbridge.mine.msgcenter.model.ProductsModel;
import com.baidu.newbridge.mine.msgcenter.view.AnnexView;
import com.baidu.newbridge.mine.msgcenter.view.PriceView;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.copy.CopyPopWindowUtils;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息详情页
 *
 */

public class OldMessageCenterDetailActivity extends LoadingBaseActivity {
    /**
     * The bound message. It is null until bindMessage runs, and onRightClick does nothing while it
     * is null.
     */
    private InquiryManagerMsgContentModel msgContent;
    /**
     * Message type from the intent, -1 when the intent has none. It is used only to choose the
     * subtitle.
     */
    private int msgType;
    private long msgId;
    /**
     * dispId from the intent, used for the detail fetch and the read mark. callBuyer and
     * onRightClick use the bound model's getDispId instead.
     */
    private String dispId;
    private LinearLayout companyLayout;
    private LinearLayout addressLayout;
    private LinearLayout productLayout;
    private CornerImageView productImage;
    //顶部内容布局
    private View headLayout;
    //顶部产品名
    private TextView productName;
    //状态标记
    private TextView statusText;
    //求购标题
    private TextView titleText;
    private TextView quoteEndTime;
    private TextView quoteStartTime;
    //联系人
    private TextView nameText;
    private TextView priceText;
    private TextView companyText;
    private TextView cityText;
    private LinearLayout cityLayout;
    private TextView addressText;
    private TextView prodTypeIcon;
    private TextView contactText;
    //名片
    private TextView nameCard;
    /**
     * Price tiers of the referenced product, set by showPriceRange and read by showPriceDialog. It
     * stays null when there are no prices, so tapping the price does nothing.
     */
    private ArrayList<InquiryManagerMsgContentModel.PriceData> priceList;
    private View priceLine;

    private AnnexView annexView;
    private View annexContent;

    private ScrollView scrollView;

    //从推送进入
    public static final String SOURCE_PUSH = "push";
    //从短信进入
    public static final String SOURCE_SMS = "sms";
    //从列表进入
    public static final String SOURCE_LIST = "list";
    /**
     * Holds one of the SOURCE_* values and defaults to SOURCE_LIST when the intent has none. Only
     * SOURCE_SMS changes behaviour, by marking the message read.
     */
    private String source;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_old_message_center_detail;
    }

    @Override
    public void initActivity() {
        if (!readIntentParams()) {
            return;
        }
        initView();
        initTitleBar();
    }

    private boolean readIntentParams() {
        // Every intent key is optional here: missing content triggers a network fetch in initData,
        // and a missing type or source falls back to -1 or SOURCE_LIST.
        msgContent = (InquiryManagerMsgContentModel) getObjParam("INTENT_ITEMCONTENT", InquiryManagerMsgContentModel.class);
        msgType = getIntParam("INTENT_MSGTYPE", -1);
        msgId = getLongParam("INTENT_MSG_ID");
        dispId = getStringParam("dispId");
        source = getStringParam("INTENT_SOURCE", SOURCE_LIST);
        return true;
    }


    @Override
    public void initData() {
        // A model passed in the intent is bound directly with no request; otherwise the detail is
        // loaded using msgId and dispId.
        if (msgContent == null) {
            messageRequestData();
        } else {
            bindMessage(msgContent);
        }
    }

    private void initView() {
        companyLayout = (LinearLayout) findViewById(R.id.company_layout);
        addressLayout = (LinearLayout) findViewById(R.id.address_layout);
        productLayout = (LinearLayout) findViewById(R.id.product_layout);
        productName = (TextView) findViewById(R.id.product_name);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        quoteStartTime = (TextView) findViewById(R.id.quote_start_time);
        priceLine = findViewById(R.id.price_line);
        cityLayout = (LinearLayout) findViewById(R.id.city_layout);
        annexContent = findViewById(R.id.annex_content);
        productImage = (CornerImageView) findViewById(R.id.product_img);
        headLayout = findViewById(R.id.head_layout);
        priceText = (TextView) findViewById(R.id.price_text);
        quoteEndTime = (TextView) findViewById(R.id.quote_end_time);
        companyText = (TextView) findViewById(R.id.company);
        contactText = (TextView) findViewById(R.id.contact);
        annexView = (AnnexView) findViewById(R.id.annex_view);
        addressText = (TextView) findViewById(R.id.address);
        nameCard = (TextView) findViewById(R.id.name_card);
        titleText = (TextView) findViewById(R.id.title);
        cityText = (TextView) findViewById(R.id.city);
        nameText = (TextView) findViewById(R.id.name);
        prodTypeIcon = (TextView) findViewById(R.id.prod_type);
        statusText = (TextView) findViewById(R.id.product_expiration_icon);

        productImage.setNeedHeader(true);
        // Tapping the price range opens the full tier list, and long presses on the product name
        // and title offer to copy their current text.
        priceText.setOnClickListener(this::onPriceClick);
        productName.setOnLongClickListener(this::onProductNameLongClick);
        titleText.setOnLongClickListener(this::onTitleLongClick);
    }

    private boolean onTitleLongClick(View v) {
        // Returning true consumes the long press, so no click is delivered after it.
        CopyPopWindowUtils.showCopyPopWindow(titleText, titleText.getText().toString(), false);
        return true;
    }

    private boolean onProductNameLongClick(View v) {
        CopyPopWindowUtils.showCopyPopWindow(productName, productName.getText().toString(), false);
        return true;
    }

    private void onPriceClick(View view) {
        showPriceDialog();
    }

    protected void initTitleBar() {
        // Only the two inquiry message types get a subtitle; any other value, including the -1
        // default, keeps the layout's title. The feedback action on the right is always set.
        if (msgType == MsgType.BLKMessageType_IntelligenceMatch.getId()) {
            setSubtitle("推荐详情");
        } else if (msgType == MsgType.BLKMessageType_DirectEnquiry.getId()) {
            setSubtitle("询价详情");
        }
        setRightText("反馈");
    }

    // 短信入口进来时标记消息已读
    private void markSmsRead(String dispId) {
        // Only entries from SMS are marked. Null is passed for the callback, so nothing is done
        // with the request's result.
        if (SOURCE_SMS.equals(source)) {
            new MessageRequest(null).markMessage(String.valueOf(msgId), dispId, null);
        }
    }

    private void bindMessage(InquiryManagerMsgContentModel msgModel) {
        // A null model, such as a detail response without content, leaves the page unfilled.
        if (msgModel == null) {
            return;
        }
        this.msgContent = msgModel;
        if (TextUtils.isEmpty(msgModel.getProduct())) {
            productName.setVisibility(View.GONE);
        } else {
            productName.setText(msgModel.getProduct());
        }
        // With no title, the first product's name stands in. With no products either, the title
        // keeps whatever the layout set.
        if (TextUtils.isEmpty(msgModel.getTitle())) {
            if (msgModel.getProducts() != null && msgModel.getProducts().size() != 0) {
                titleText.setText(msgModel.getProducts().get(0).getProductName());
            }
        } else {
            titleText.setText(msgModel.getTitle());
        }
        nameText.setText(msgModel.getContacts());
        cityText.setText(msgModel.getReceivingCity());
        boolean isUnableContact = false;
        // Statuses 30, 40 and 45 get a gray badge and a toast, and they set isUnableContact, which
        // later keeps the name card uncoloured and unclickable. Any other non-zero status gets a
        // blue badge, and status 0 leaves the badge as the layout has it.
        if (msgModel.getStatus() == 30 || msgModel.getStatus() == 40 || msgModel.getStatus() == 45) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(msgModel.getStatusName());
            statusText.setTextColor(Color.parseColor("#555555"));
            statusText.setBackgroundResource(R.drawable.bg_status_gray);
            ToastUtil.showToast(msgModel.getStatusToast());
            isUnableContact = true;
        } else if (msgModel.getStatus() != 0) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(msgModel.getStatusName());
            statusText.setTextColor(Color.parseColor("#6292EC"));
            statusText.setBackgroundResource(R.drawable.bg_status_blue);
        }
        //isCallValid 1可拨打
        if (msgModel.getIsCallValid() != 1) {
            // A disabled view does not deliver clicks, so the call listener attached below never
            // runs for such messages.
            contactText.setBackground(getResources().getDrawable(R.drawable.bg_selector_button_round_corner_gray));
            contactText.setTextColor(Color.parseColor("#FFBBBBBB"));
            contactText.setEnabled(false);
        }
        quoteEndTime.setText(msgModel.getQuoteEndTime());
        quoteStartTime.setText(msgModel.getQuoteStartTime());
        setTextOrHide(msgModel.getCompany(), companyText, companyLayout);
        setTextOrHide(msgModel.getReceivingAddress(), addressText, addressLayout);
        setTextOrHide(msgModel.getReceivingCity(), cityText, cityLayout);
        if (TextUtils.isEmpty(msgModel.getProductPicUrl())) {
            productImage.setVisibility(View.GONE);
        } else {
            productImage.setVisibility(View.VISIBLE);
            productImage.setImageURI(msgModel.getProductPicUrl());
        }
        // This must run after msgContent is assigned above, because addProductViews reads the
        // field rather than taking a parameter.
        addProductViews();
        contactText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgModel != null) {
                    callBuyer();
                }
            }
        });
        // showPriceRange has to run before the check below, because it decides whether priceLine
        // is visible.
        showPriceRange(msgModel.getRefererProduct());
        // The header is hidden only when the product name, product image and price line are all
        // hidden.
        if (productName.getVisibility() != View.VISIBLE && productImage.getVisibility() != View.VISIBLE && priceLine.getVisibility() != View.VISIBLE) {
            headLayout.setVisibility(View.GONE);
        }
        if (ListUtil.isEmpty(msgModel.getAppendix())) {
            annexContent.setVisibility(View.GONE);
        } else {
            annexView.setData(msgModel.getAppendix());
            annexContent.setVisibility(View.VISIBLE);
            // The reset is posted so that it runs after the attachment views are laid out, leaving
            // the page scrolled to the top.
            annexContent.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            });
        }
        if (TextUtils.isEmpty(msgModel.getIdentity())) {
            findViewById(R.id.name_card_layout).setVisibility(View.GONE);
        } else {
            nameCard.setText(msgModel.getIdentity());
            if (!isUnableContact) {
                nameCard.setTextColor(Color.parseColor("#3389FF"));
                nameCard.setOnClickListener(view -> openBuyerCardPreview(msgModel, view));
            }
        }
        // Product type 7 shows an icon to the right of the label. Its bounds, from 1dp to 11dp
        // vertically and 10dp wide, draw it as a 10dp square shifted down by 1dp.
        if (msgModel.getProdType() == 7) {
            prodTypeIcon.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_jiayoubao);
            drawable.setBounds(0, ScreenUtil.dp2px(1.0f), ScreenUtil.dp2px(10.0f), ScreenUtil.dp2px(11.0f));
            prodTypeIcon.setCompoundDrawables(null, null, drawable, null);
        } else {
            prodTypeIcon.setVisibility(View.GONE);
        }
        //消息设置为已读
        markSmsRead(dispId);
    }

    private void openBuyerCardPreview(InquiryManagerMsgContentModel msgModel, View view) {
        // The preview page on the gateway host gets the buyer card token and the noheader flag
        // appended, and it is opened with an empty title.
        String url = BridgeGatewayApi.getHost() + "/m/buyercard/preview?type=preview"
                + "&token=" + msgModel.getBuyerCardToken()
                + "&noheader=1";
        ClickUtils.openUrlWithTitle(context, url, "");
    }

    private void callBuyer() {
        // With a dispId, the number is first requested from the server. A null response, an empty
        // phone or a failed request all fall back to the buyer's mobile from the message, so each
        // path ends in a call prompt.
        if (!TextUtils.isEmpty(msgContent.getDispId())) {
            showLoadDialog();
            new MessageRequest(null).requestCall(msgContent.getDispId(), new NetworkRequestCallBack<CallModel>() {
                @Override
                public void onSuccess(CallModel data) {
                    dismissLoadDialog();
                    if (data == null || TextUtils.isEmpty(data.getPhone())) {
                        CallUtils.callWithTitle(context, msgContent.getBuyerMobile());
                    } else {
                        CallUtils.callWithTitle(context, data.getPhone());
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    dismissLoadDialog();
                    CallUtils.callWithTitle(context, msgContent.getBuyerMobile());
                }
            });
        } else {
            CallUtils.callWithTitle(context, msgContent.getBuyerMobile());
        }
    }

    /**
     * The container is shown and the text set only for non-empty content. For null or empty
     * content the whole row is hidden and the text view is left untouched.
     */
    private void setTextOrHide(String content, TextView tv, View container) {
        if (TextUtils.isEmpty(content)) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            tv.setText(content);
        }
    }

    /**
     * 显示中间产品信息
     */
    private void addProductViews() {
        List<ProductsModel> products = msgContent.getProducts();
        if (products != null && products.size() > 0) {
            View line = null;
            for (ProductsModel model : products) {
                // Each product gets its own inflated row, appended to productLayout in list order.
                View view = getLayoutInflater().inflate(R.layout.product_item, null);
                TextView productName = (TextView) view.findViewById(R.id.product_name);
                productName.setText(model.getProductName());
                TextView productNum = (TextView) view.findViewById(R.id.product_num);
                // Quantity and unit are joined with no separator: a number of 5 and a unit of "kg"
                // give "数量：5kg".
                productNum.setText("数量：" + model.getProductNum() + model.getProductUnit());
                TextView productBrand = (TextView) view.findViewById(R.id.product_brand);
                if (TextUtils.isEmpty(model.getBrand())) {
                    productBrand.setVisibility(View.GONE);
                } else {
                    productBrand.setText("品牌：" + model.getBrand());
                }
                TextView productRemark = (TextView) view.findViewById(R.id.product_remark);
                if (TextUtils.isEmpty(model.getRemark())) {
                    productRemark.setVisibility(View.GONE);
                } else {
                    productRemark.setText("备注：" + model.getRemark());
                }
                // Only the divider of the last row is still held once the loop ends.
                line = view.findViewById(R.id.line);
                productLayout.addView(view);
            }

            // The last row's divider is made invisible rather than gone, so it keeps its space but
            // no line shows under the final product.
            if (line != null) {
                line.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 显示产品价格范围区间
     */
    private void showPriceRange(InquiryManagerMsgContentModel.ProductData productData) {
        // A null product, a null list or an empty list hides the whole price line and leaves
        // priceList as it was.
        if (productData == null || productData.getPriceList() == null || productData.getPriceList().size() == 0) {
            priceLine.setVisibility(View.GONE);
            return;
        }
        priceList = productData.getPriceList();
        // The list is read as ordered from highest to lowest: the last tier is the minimum and the
        // first is the maximum. With prices 10, 8 and 5 in that order, the text runs from 5 to 10,
        // each number prefixed by the same fixed symbol and followed by its currency string.
        InquiryManagerMsgContentModel.PriceData miniPrice = productData.getPriceList().get(productData.getPriceList().size() - 1);
        String miniPriceContent = miniPrice.getPrice();
        String miniPriceUnit = miniPrice.getPriceCurrency();

        InquiryManagerMsgContentModel.PriceData maxPrice = productData.getPriceList().get(0);
        String maxPriceContent = maxPrice.getPrice();
        String maxPriceUnit = maxPrice.getPriceCurrency();
        priceText.setText("\uffe5" + miniPriceContent + miniPriceUnit + "-\uffe5" + maxPriceContent + maxPriceUnit);
    }

    private void showPriceDialog() {
        if (priceList == null || priceList.size() == 0) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_price_layout, null);
        LinearLayout linPriceContainer = (LinearLayout) view.findViewById(R.id.price_line);
        for (InquiryManagerMsgContentModel.PriceData item : priceList) {
            PriceView priceView = new PriceView(context);
            priceView.setPriceText(item.getPrice(), item.getMinValue(), item.getPriceCurrency(), item.getUnitCode());
            // Inserting each view at index 0 reverses the list, so tiers A, B and C show from the
            // top of the sheet as C, B, A.
            linPriceContainer.addView(priceView, 0);
        }
        DialogUtils.createBottomSheet(context, view);
    }

    public void messageRequestData() {
        // The loading page shows while the request runs. A null response then shows the empty
        // page, and a failure shows the error page with its message.
        showPageLoadingView();
        new MessageRequest(null).getMessageDetail(msgId, dispId, new NetworkRequestCallBack<InquiryManagerItemModel>() {
            @Override
            public void onSuccess(InquiryManagerItemModel data) {
                if (data == null) {
                    showPageEmptyView();
                } else {
                    // The loading view is removed before binding, so a response whose content is
                    // null leaves a blank page rather than the loading one.
                    setPageLoadingViewGone();
                    bindMessage(data.getMsgContent());
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                showPageErrorView(errMsg);
            }
        });
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Feedback needs the dispId of a bound message.
        if (msgContent == null) {
            return;
        }
        // The dialog is dismissed on both success and failure, including when the response is
        // null.
        showDialog("");
        final MessageRequest request = new MessageRequest(null);
        request.requestFeedback(msgContent.getDispId(), new NetworkRequestCallBack<FeedbackModel>() {
            @Override
            public void onSuccess(FeedbackModel data) {
                if (data != null) {
                    // An isFeedBack of 0 opens the feedback page for this dispId; any other value
                    // only shows a toast saying the feedback was received.
                    if (data.getIsFeedBack() == 0) {
                        String url = BridgeGatewayApi.getHost() + "/affview/getFeedBackList?dispId=" + msgContent.getDispId();
                        ClickUtils.openUrlWithTitle(OldMessageCenterDetailActivity.this, url, "反馈");
                    } else {
                        ToastUtil.showToast("已收到您的反馈，请耐心等待");
                    }
                }
                dismissDialog();
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                dismissDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // isFromPush comes from the base class. When it is set, the page routes to the home tab of
        // the main page before the default back handling runs.
        if (this.isFromPush) {
            BARouterModel model = new BARouterModel("main");
            model.setTab("home");
            BARouter.route(this, model);
        }
        super.onBackPressed();
    }

    @Override
    public boolean customPushBack() {
        return true;
    }
}
