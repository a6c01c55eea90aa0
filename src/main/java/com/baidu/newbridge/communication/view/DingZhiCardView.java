/*
 * Renders an incoming customization inquiry card as a full-width left-side message. getLayoutID
 * supplies item_chat_ding_zhi_view, initViews looks up its fields after the superclass
 * constructor, and bindContent fills the title, customization types, remark, attachment count,
 * masked phone and status from the model's InquiryCardData. When the card has no status,
 * loadStatus fetches it by dispId and then calls setState again. The call button either requests a
 * number by dispId first or dials the card's phone directly, and attachments open in the big-image
 * viewer through BARouter.
 */
package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.loading.ViewLoading;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.function.CallUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.communication.api.CommunicationRequest;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.model.ImInquiryStatusModel;
import com.baidu.newbridge.communication.model.ImageData;
import com.baidu.newbridge.communication.model.InquiryCardData;
import com.baidu.newbridge.communication.model.IntentImages;
import com.baidu.newbridge.inquiry.model.CallModel;
import com.baidu.newbridge.mine.msgcenter.api.MessageRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

public class DingZhiCardView extends ChatLeftView {
    public TextView stateText;
    public ViewLoading loadingView;
    public TextView goodsText;
    public TextView numText;
    public TextView remarkText;
    public TextView imageCountText;
    public TextView phoneText;
    public View callButton;
    public TextView imageOpenText;
    public InquiryCardData cardData;

    public DingZhiCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DingZhiCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    public View createContentView(Context context) {
        // Returning null is paired with a non-zero getLayoutID, so the content comes from that
        // layout instead.
        return null;
    }

    @Override
    public int getLayoutID() {
        return R.layout.item_chat_ding_zhi_view;
    }

    @Override
    public void bindContent(ChatListModel model, ChatListModel currentModel) {
        // Without a message body or card data, the views keep whatever they showed before.
        if (model == null || model.getMsgBody() == null) {
            return;
        }
        cardData = model.getMsgBody().getInquiryCardData();
        if (cardData == null) {
            return;
        }
        if (TextUtils.isEmpty(cardData.getTitle())) {
            goodsText.setVisibility(GONE);
        } else {
            goodsText.setVisibility(VISIBLE);
            goodsText.setText(cardData.getTitle());
        }
        if (ListUtil.isEmpty(cardData.getCustomizeTypes())) {
            numText.setText("-");
        } else {
            numText.setText(formatCustomizeTypes(cardData.getCustomizeTypes()));
        }
        if (TextUtils.isEmpty(cardData.getRemark())) {
            remarkText.setText("-");
        } else {
            remarkText.setText(cardData.getRemark());
        }
        if (ListUtil.isEmpty(cardData.getAppendixUrls())) {
            imageCountText.setText("-");
            imageOpenText.setVisibility(GONE);
        } else {
            imageOpenText.setVisibility(VISIBLE);
            // Shows the attachment count with a unit suffix, e.g. three URLs give "3张".
            imageCountText.setText(cardData.getAppendixUrls().size() + "张");
            // The listener reads cardData at tap time, so it opens the attachments of whichever
            // card is bound then.
            imageOpenText.setOnClickListener(v -> {
                openImages(cardData.getAppendixUrls());
            });
        }
        if (TextUtils.isEmpty(cardData.getMaskPhone())) {
            phoneText.setText("-");
        } else {
            phoneText.setText(cardData.getMaskPhone());
        }
        callButton.setOnClickListener(v -> {
            onCallClick(v);

        });
        setState(cardData.getStatus());
    }

    /**
     * Maps each code from "1" to "5" to a label and joins the labels with "、", skipping unknown
     * codes. For example, ["1", "3"] gives "贴牌、規格"-style output "贴牌、规格", and ["9"] gives "-".
     */
    public final String formatCustomizeTypes(List<String> customizeTypes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String type : customizeTypes) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("、");
            }
            if ("1".equals(type)) {
                stringBuilder.append("贴牌");
            } else if ("2".equals(type)) {
                stringBuilder.append("logo");
            } else if ("3".equals(type)) {
                stringBuilder.append("规格");
            } else if ("4".equals(type)) {
                stringBuilder.append("包装");
            } else if ("5".equals(type)) {
                stringBuilder.append("按需定制");
            }
        }
        if (stringBuilder.length() > 0) {
            return stringBuilder.toString();
        }
        return "-";
    }

    private void onCallClick(View v) {
        // With a dispId, the number to dial comes from requestCall while a progress dialog covers
        // the request; without one, the card's own phone is dialed. The context must be a
        // BaseFragActivity for the dialog casts.
        if (!TextUtils.isEmpty(cardData.getDispId())) {
            ((BaseFragActivity) getContext()).showDialog(null);
            new MessageRequest(null).requestCall(cardData.getDispId(), new NetworkRequestCallBack<CallModel>() {
                @Override
                public void onSuccess(CallModel model) {
                    ((BaseFragActivity) DingZhiCardView.this.getContext()).dismissDialog();
                    // A missing or empty phone in the response shows an error toast instead of
                    // dialing.
                    if (model != null && !TextUtils.isEmpty(model.getPhone())) {
                        CallUtils.callWithTitle(DingZhiCardView.this.getContext(), model.getPhone());
                    } else {
                        ToastUtil.showToast("服务异常");
                    }
                }

                @Override
                public void onFail(String errMsg) {
                    ((BaseFragActivity) DingZhiCardView.this.getContext()).dismissDialog();
                    // When the request fails, the card's own phone is dialed and the error message
                    // is shown as a toast.
                    CallUtils.callWithTitle(DingZhiCardView.this.getContext(), cardData.getPhone());
                    ToastUtil.showToast(errMsg);
                }
            });
        } else {
            CallUtils.callWithTitle(getContext(), cardData.getPhone());
        }
    }

    /**
     * These lookups depend on the superclass constructor having already placed the layout's views
     * under this view.
     */
    public final void initViews(Context context) {
        stateText = findViewById(R.id.state);
        loadingView = findViewById(R.id.loading);
        goodsText = findViewById(R.id.goods);
        imageOpenText = findViewById(R.id.image_open);
        TextView typeText = findViewById(R.id.title);
        numText = findViewById(R.id.num);
        remarkText = findViewById(R.id.shuoming);
        imageCountText = findViewById(R.id.image);
        phoneText = findViewById(R.id.phone);
        callButton = findViewById(R.id.btn);
    }

    public final void openImages(List<String> images) {
        IntentImages intentImages = new IntentImages();
        for (String url : images) {
            ImageData imageData = new ImageData();
            // Random numeric text serves as each picture's name; the viewer receives the URLs in
            // list order.
            imageData.picName = String.valueOf(Math.random() * 10000000);
            imageData.picUrl = url;
            intentImages.images.add(imageData);
        }
        BARouterModel model = new BARouterModel("bigImage");
        model.addParams("INTENT_FILE_DATA", intentImages);
        model.addParams("INTENT_ONLY_SHOW_COUNT", Boolean.TRUE);
        BARouter.route(getContext(), model);
    }

    /**
     * An empty status hides the label but keeps its space and starts a fetch. A non-empty status
     * hides the loader and shows the label.
     */
    private void setState(String status) {
        if (TextUtils.isEmpty(status)) {
            stateText.setVisibility(INVISIBLE);
            loadStatus();
        } else {
            loadingView.setVisibility(GONE);
            stateText.setText(status);
            stateText.setVisibility(VISIBLE);
            // Only these three statuses mark the label as selected and show the call button; any
            // other status hides the button.
            if ("待响应".equals(status) || "已响应".equals(status) || "采购中".equals(status)) {
                stateText.setSelected(true);
                callButton.setVisibility(VISIBLE);
            } else {
                stateText.setSelected(false);
                callButton.setVisibility(GONE);
            }
        }
    }

    @Override
    public boolean isFullWidth() {
        return true;
    }

    public final void loadStatus() {
        loadingView.setVisibility(VISIBLE);
        loadingView.hide();
        // dispId is captured so that a late response can be checked against the card bound at that
        // time.
        String dispId = cardData.getDispId();
        new CommunicationRequest(getContext()).getImInquiryStatus(dispId, new NetworkRequestCallBack<ImInquiryStatusModel>() {

            @Override
            public void onSuccess(ImInquiryStatusModel model) {
                // The response is dropped if the view has been rebound to a card with a different
                // dispId, or if the status is missing; the loader is hidden in either case.
                if (cardData == null || !StringUtil.isEqual(dispId, cardData.getDispId()) || model == null || TextUtils.isEmpty(model.status)) {
                    loadingView.setVisibility(GONE);
                    return;
                }
                // Storing the status on the card means a later bind of the same data skips the
                // fetch.
                cardData.setStatus(model.status);
                setState(cardData.getStatus());
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                loadingView.setVisibility(GONE);
            }
        });
    }


}
