/*
 * Renders an inquiry card inside a chat conversation: product image, title, tag, quantity, price,
 * address, a countdown to the inquiry deadline and a status label with a call button. bindContent
 * copies the message's card data into the views, then starts the countdown and applies the status.
 * When the status is empty, setState asks the server for it through refreshStatus, which feeds the
 * answer back into setState. A Handler built in initView recomputes the countdown every 10 seconds
 * for as long as the end-time row stays visible. restartTimer keeps that refresh chain to a single
 * one.
 */
package com.baidu.newbridge.communication.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.loading.ViewLoading;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.crm.utils.function.CallUtils;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.communication.api.CommunicationRequest;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.model.ImInquiryStatusModel;
import com.baidu.newbridge.communication.model.InquiryCardData;
import com.baidu.newbridge.inquiry.model.CallModel;
import com.baidu.newbridge.inquiry.view.InquiryTagView;
import com.baidu.newbridge.mine.msgcenter.api.MessageRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.view.text.YuanTextView;

public class InquiryCardView extends ChatLeftView {

    public CornerImageView productImgView;
    public TextView stateView;
    public TextView productTitleView;
    public InquiryTagView tagView;
    public ViewLoading loadingView;
    public TextView numView;
    public YuanTextView priceView;
    public TextView addressView;
    /**
     * Card data of the message currently bound. The tap handler, the timer and the status callback
     * all read it, so rebinding changes what each of them uses.
     */
    public InquiryCardData cardData;
    public Group numGroup;
    public Group priceGroup;
    public Group addressGroup;
    public TextView endTimeView;
    /**
     * Drives the 10-second countdown refresh. It uses message code 0 only, which lets restartTimer
     * cancel any pending tick before it schedules the next one.
     */
    public Handler handler;
    public View btnView;

    public InquiryCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InquiryCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public int getLayoutID() {
        return R.layout.item_chat_inquiry_view;
    }

    @Override
    public boolean isFullWidth() {
        return true;
    }

    @Override
    public View createContentView(Context context) {
        return null;
    }

    @Override
    public void bindContent(ChatListModel rightData, ChatListModel newData) {
        // Returns early when the message or its card is missing, which leaves the previous
        // binding's views and timer unchanged.
        if (rightData == null || rightData.getMsgBody() == null) {
            return;
        }
        cardData = rightData.getMsgBody().getInquiryCardData();
        if (cardData == null) {
            return;
        }
        productTitleView.setText(cardData.getTitle());
        if (TextUtils.isEmpty(cardData.getPicUrl())) {
            productImgView.setVisibility(GONE);
        } else {
            productImgView.setVisibility(VISIBLE);
            productImgView.loadResizedUrl(cardData.getPicUrl(), 300, 300);
        }
        tagView.setData(cardData.getTag());
        // Each optional row hides its whole group when the value is empty. Quantity and unit are
        // joined with no separator, so count "100" and unit "件" show as "100件".
        if (TextUtils.isEmpty(cardData.getCount())) {
            numGroup.setVisibility(GONE);
        } else {
            numGroup.setVisibility(VISIBLE);
            numView.setText(cardData.getCount() + cardData.getUnit());
        }
        if (TextUtils.isEmpty(cardData.getPrice())) {
            priceGroup.setVisibility(GONE);
        } else {
            priceGroup.setVisibility(VISIBLE);
            priceView.setText(cardData.getPrice());
        }

        if (TextUtils.isEmpty(cardData.getAddress())) {
            addressGroup.setVisibility(GONE);
        } else {
            addressGroup.setVisibility(VISIBLE);
            addressView.setText(cardData.getAddress());
        }
        // Order matters: the countdown is computed first and may mark the card expired, the timer
        // is re-armed, and then the stored status is applied. That status wins over any expired
        // label the countdown just set.
        setEndTime(cardData.getEndTime());
        restartTimer();
        setState(cardData.getStatus());
    }

    /**
     * Looks up the number to dial from the dispatch id when there is one, and falls back to the
     * card's own phone field when there is no id, the request fails, or the reply has no phone.
     * The hosting context must be a BaseFragActivity, because it is cast to show and dismiss the
     * progress dialog.
     */
    private void dialPhone(final Context context, View view) {
        if (!TextUtils.isEmpty(cardData.getDispId())) {
            ((BaseFragActivity) getContext()).showDialog(null);
            MessageRequest messageRequest = new MessageRequest(null);
            messageRequest.requestCall(cardData.getDispId(), new NetworkRequestCallBack<CallModel>() {
                @Override
                public void onSuccess(CallModel data) {
                    ((BaseFragActivity) getContext()).dismissDialog();
                    if (data != null && !TextUtils.isEmpty(data.getPhone())) {
                        CallUtils.callWithTitle(context, data.getPhone());
                    } else {
                        CallUtils.callWithTitle(context, cardData.getPhone());
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    ((BaseFragActivity) getContext()).dismissDialog();
                    CallUtils.callWithTitle(context, cardData.getPhone());
                }
            });
        } else {
            CallUtils.callWithTitle(context, cardData.getPhone());
        }
    }

    /**
     * Both constructors call this after the superclass has set up the layout, so every
     * findViewById below resolves against item_chat_inquiry_view.
     */
    public final void initView(final Context context) {
        stateView = findViewById(R.id.state);
        productTitleView = findViewById(R.id.product_title);
        productImgView = findViewById(R.id.product_img);
        tagView = findViewById(R.id.inquiryTagView);
        loadingView = findViewById(R.id.loading);
        numView = findViewById(R.id.num);
        numGroup = findViewById(R.id.num_group);
        priceView = findViewById(R.id.price);
        priceView.setShowNormalStyle(true);
        priceGroup = findViewById(R.id.price_group);
        addressView = findViewById(R.id.address);
        addressGroup = findViewById(R.id.address_group);
        endTimeView = findViewById(R.id.end_time);
        // Rounds only the image's left-hand corners, 9dp each, so the image sits flush against the
        // card's left edge.
        productImgView.setCornerRadii(ScreenUtil.dp2px(9), 0, 0, ScreenUtil.dp2px(9));
        btnView = findViewById(R.id.btn);
        btnView.setOnClickListener(v -> dialPhone(context, v));
        // Registering a listener that does nothing makes the card itself clickable, so taps on the
        // card are consumed with no action and only the button dials.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Runs on the looper of the thread that builds the view. Each tick needs the context to be
        // an Activity that is not finishing. A tick reschedules itself only while the end-time row
        // is visible, so hiding that row ends the refresh chain.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Activity activity = (Activity) getContext();
                if (cardData != null && !activity.isFinishing()) {
                    if (endTimeView != null && endTimeView.getVisibility() == VISIBLE) {
                        setEndTime(cardData.getEndTime());
                        handler.sendEmptyMessageDelayed(0, 10 * 1000);
                    }
                }
            }
        };
    }

    /**
     * Parses the deadline as "yyyy-MM-dd HH:mm:ss". An empty value or a non-positive parse result
     * hides the row. A deadline already passed marks the card "已过期" (expired) and hides the row.
     */
    private void setEndTime(String time) {
        if (TextUtils.isEmpty(time)) {
            endTimeView.setVisibility(GONE);
            return;
        }
        long endMillis = DateUtil.parseToMillis(time, "yyyy-MM-dd HH:mm:ss");
        if (endMillis > 0) {
            long diff = endMillis - System.currentTimeMillis();
            if (diff <= 0) {
                setState("已过期");
                endTimeView.setVisibility(GONE);
            } else {
                // The ms-per-day product, 86,400,000, still fits in an int. For example, diff =
                // 90,061,000 ms gives day 1, hour 25 % 24 = 1 and minute 1501 % 60 = 1, shown as
                // "距询价结束还有1天1时1分".
                int day = (int) (diff / (1000 * 60 * 60 * 24));
                // remaining hours and minutes within the last partial day
                int hour = (int) (diff / (1000 * 60 * 60) % 24);
                int minute = (int) (diff / (1000 * 60) % 60);
                StringBuffer buffer = new StringBuffer();
                buffer.append("距询价结束还有");
                // Any part equal to zero is left out, so exactly 2 days shows only "…2天". With
                // less than a minute left, only the prefix text remains.
                if (day > 0) {
                    buffer.append(day);
                    buffer.append("天");
                }
                if (hour > 0) {
                    buffer.append(hour);
                    buffer.append("时");
                }
                if (minute > 0) {
                    buffer.append(minute);
                    buffer.append("分");
                }
                endTimeView.setText(buffer);
                endTimeView.setVisibility(VISIBLE);
            }
        } else {
            endTimeView.setVisibility(GONE);
        }
    }

    /**
     * Fetches the status for the card's dispatch id and shows the loading view while the request
     * is in flight.
     */
    public final void refreshStatus() {
        loadingView.setVisibility(VISIBLE);
        loadingView.hide();
        // The id is captured before the request so the reply can be checked against whatever card
        // is bound when it arrives. A reply for a card that is no longer bound only hides the
        // loading view.
        final String dispId = cardData.getDispId();
        CommunicationRequest communicationRequest = new CommunicationRequest(getContext());
        communicationRequest.getImInquiryStatus(dispId, new NetworkRequestCallBack<ImInquiryStatusModel>() {
            @Override
            public void onSuccess(ImInquiryStatusModel data) {
                if (cardData != null && StringUtil.isEqual(dispId, cardData.getDispId())) {
                    // A status is written back only when it is non-empty. Otherwise setState would
                    // see an empty status again and start another request.
                    if (data == null || TextUtils.isEmpty(data.status)) {
                        loadingView.setVisibility(GONE);
                    } else {
                        cardData.setStatus(data.status);
                        setState(cardData.getStatus());
                    }
                } else {
                    loadingView.setVisibility(GONE);
                }
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                loadingView.setVisibility(GONE);
            }
        });
    }

    /**
     * An empty status hides the label without collapsing its space and triggers a server lookup.
     * The three statuses "待响应", "已响应" and "采购中" count as active: the label is selected and the
     * call button is shown.
     */
    private void setState(String state) {
        if (TextUtils.isEmpty(state)) {
            stateView.setVisibility(INVISIBLE);
            refreshStatus();
            return;
        }
        loadingView.setVisibility(GONE);
        stateView.setText(state);
        stateView.setVisibility(VISIBLE);
        // Any other status deselects the label and hides both the button and the countdown row.
        // Hiding the countdown row also stops the timer chain at its next tick.
        if (!"待响应".equals(state) && !"已响应".equals(state) && !"采购中".equals(state)) {
            stateView.setSelected(false);
            btnView.setVisibility(GONE);
            endTimeView.setVisibility(GONE);
        } else {
            stateView.setSelected(true);
            btnView.setVisibility(VISIBLE);
        }
    }

    /**
     * Clearing pending ticks first means rebinding the same view several times never runs parallel
     * refresh chains.
     */
    public final void restartTimer() {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 10 * 1000);
    }
}
