/*
 * Shows the detail page of one inquiry message. It reads the message id, dispatch id and source
 * from the launching intent, requests the detail from the server, and binds the returned item into
 * one of two layouts chosen by the item's origin. When the item's status is 5, the contact button
 * is enabled and a per-second countdown to the number's expiry time runs on a main-thread Handler;
 * finishing a call from the phone dialog restarts it. On back, the page either routes to the home
 * tab (when launched from push) or returns to its caller whether contact was made and the latest
 * feedback text.
 */
package com.baidu.newbridge.mine.msgcenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.inquiry.dialog.PhoneListDialog;
import com.baidu.newbridge.mine.msgcenter.api.MessageRequest;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerItemModel;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerMsgContentModel;
import com.baidu.newbridge.mine.msgcenter.view.AnnexView;
import com.baidu.newbridge.mine.msgcenter.view.EvaluationView;
import com.baidu.newbridge.mine.msgcenter.view.InquiryStatusView;
import com.baidu.newbridge.mine.msgcenter.view.PublisherInfoView;
import com.baidu.newbridge.mine.msgcenter.view.PurchaseGoodsView;
import com.baidu.newbridge.mine.msgcenter.view.PurchaseInfoView;
import com.baidu.newbridge.mine.msgcenter.view.XFeedBackView;
import com.baidu.newbridge.mine.msgcenter.view.XOtherInfoView;
import com.baidu.newbridge.mine.msgcenter.view.XPurchaseInfoView;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

/**
 * 询盘详情
 */
public class InquiryDetailActivity extends LoadingBaseActivity {

    /**
     * Values for INTENT_SOURCE. Only SOURCE_SMS changes behaviour, by marking the message once
     * data is bound, and SOURCE_LIST is the default when the extra is absent.
     */
    public static final String SOURCE_SMS = "sms";
    public static final String SOURCE_PUSH = "push";
    public static final String SOURCE_LIST = "list";
    /**
     * Intent extra keys. INTENT_CONTACT and INTENT_FEEDBACK are written into the result intent on
     * back press; the rest are read here or sent by launching code.
     */
    public static final String INTENT_SOURCE = "INTENT_SOURCE";
    public static final String INTENT_CONTACT = "INTENT_CONTACT";
    public static final String INTENT_FEEDBACK = "INTENT_FEEDBACK";
    public static final String INTENT_MSGTYPE = "INTENT_MSGTYPE";
    public static final String INTENT_ORIGIN = "origin";
    public static final String INTENT_ITEMCONTENT = "INTENT_ITEMCONTENT";
    public static final String INTENT_MSG_ID = "INTENT_MSG_ID";
    public static final String INTENT_DISP_ID = "dispId";

    public ScrollView scrollView;
    public View contactView;
    public View annexContentView;
    public AnnexView annexView;
    public InquiryStatusView statusView;
    /**
     * Becomes true as soon as the phone dialog is opened, and is returned to the caller under
     * INTENT_CONTACT.
     */
    public boolean contacted = false;
    public ImageView aiIconView;

    public long msgId;
    public String dispId;
    public String source;
    /**
     * Created lazily on the main looper by startCountdown and reused for every tick; cleared in
     * onDestroy so no queued tick runs after the page is gone.
     */
    public Handler handler;
    /**
     * Remaining seconds until the number expires, decremented once per tick; it can start negative
     * when the expiry time is already past.
     */
    public int countdownSeconds;
    /**
     * Kept from the bound item so that feedback edited in the evaluation view can be stored and
     * returned on back press.
     */
    public InquiryManagerMsgContentModel msgContent;
    public TextView phoneTimeView;
    public InquiryManagerItemModel item;

    @Override
    public void initActivity() {
        // A false result would skip view lookup and title setup.
        if (!initIntentParams()) {
            return;
        }
        initView();
        initTitleBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_message_center_detail;
    }

    @Override
    public void initData() {
        messageRequestData();
    }

    /**
     * 初始化组件
     */
    public final void initView() {
        scrollView = findViewById(R.id.scroll_view);
        annexContentView = findViewById(R.id.annex_content);
        contactView = findViewById(R.id.contact);
        annexView = findViewById(R.id.annex_view);
        statusView = findViewById(R.id.status_view);
        aiIconView = findViewById(R.id.zhi_neng_ti_icon);
        phoneTimeView = findViewById(R.id.phone_time);
    }


    /**
     * 获取参数
     */
    public final boolean initIntentParams() {
        getIntParam(INTENT_MSGTYPE, -1);
        msgId = getLongParam(INTENT_MSG_ID);
        dispId = getStringParam(INTENT_DISP_ID);
        // Falls back to SOURCE_LIST when no source extra is passed.
        source = getStringParam(INTENT_SOURCE, SOURCE_LIST);
        return true;
    }

    public void messageRequestData() {
        // Loading stays visible until the callback; failure shows the error view with the error
        // code, a null model shows the empty view, and anything else hides loading and binds.
        showPageLoadingView();
        new MessageRequest(null).getMessageDetail(msgId, dispId,
                new NetworkRequestCallBack() {
                    @Override
                    public void onFail(String errNo) {
                        super.onFail(errNo);
                        showPageErrorView(errNo);
                    }

                    @Override
                    public void onSuccess(Object messageModel) {
                        InquiryManagerItemModel itemModel = (InquiryManagerItemModel) messageModel;
                        if (itemModel == null) {
                            showPageEmptyView();
                        } else {
                            setPageLoadingViewGone();
                            setItemData(itemModel);
                        }
                    }
                });
    }

    public final void bindData(InquiryManagerItemModel item) {
        // Binding needs the views found by initView, so nothing is bound while contactView has not
        // been looked up.
        if (item == null || contactView == null) {
            return;
        }
        this.item = item;
        msgContent = item.getMsgContent();
        boolean userClose = false;
        // Statuses 30, 40 and 45 count as closed by the user: a toast shows the server-supplied
        // status text, and the flag is passed to the publisher view in the normal layout.
        if (item.getStatus() == 30 || item.getStatus() == 40 || item.getStatus() == 45) {
            userClose = true;
            ToastUtil.showToast(item.getStatusToast());
        }
        // Origin 1 uses the alternate layout with the item's feedback. Origin 10 uses the normal
        // layout plus the AI icon. Any other origin uses the normal layout alone.
        if (item.getOrigin() == 1) {
            bindXunyuanbaoContent(item, item.getFeedback());
        } else if (item.getOrigin() == 10) {
            aiIconView.setVisibility(View.VISIBLE);
            bindNormalContent(item.getMsgContent(), userClose);
        } else {
            bindNormalContent(item.getMsgContent(), userClose);
        }
        // Only status 5 enables contact and starts the countdown. For every other status the
        // countdown text is hidden and the contact view is disabled, although its listener is
        // still attached below.
        if (item.getStatus() == 5) {
            contactView.setEnabled(true);
            startCountdown(item);
        } else {
            phoneTimeView.setVisibility(View.GONE);
            contactView.setEnabled(false);
        }
        contactView.setOnClickListener(v -> onContactClick(item, v));
        // Runs on every bind, so an SMS-sourced message is marked each time its detail loads.
        reportSmsSend(dispId);
    }

    public final void initTitleBar() {
        setSubtitle("询盘详情");
    }

    private void onContactClick(InquiryManagerItemModel item, View v) {
        showPhoneDialog(item.getIsSjt() == 1);
    }

    public final void showPhoneDialog(boolean enableSupply) {
        // Set when the dialog opens, so the caller learns that contact was attempted even if no
        // call is placed.
        contacted = true;
        PhoneListDialog dialog = new PhoneListDialog(context);
        // After a call, the countdown restarts from the item's expiry time measured against the
        // current clock.
        dialog.setCallListener(this::refreshCountdown);
        // Uses the item stored by bindData, so this must only run after a successful bind.
        dialog.bindInquiry(item);
    }

    /**
     * 普通版内容
     */
    public final void bindNormalContent(InquiryManagerMsgContentModel msgContent, boolean userClose) {
        findViewById(R.id.normal_content).setVisibility(View.VISIBLE);
        findViewById(R.id.xunyuanbao_content).setVisibility(View.GONE);
        // The normal layout takes the clue status from the message content, while the alternate
        // layout takes it from the item itself.
        statusView.setData(msgContent.getClueStatus());
        PurchaseInfoView purchaseInfoView = findViewById(R.id.purchase_info_view);
        purchaseInfoView.setData(msgContent);
        PurchaseGoodsView purchaseGoodsView = findViewById(R.id.purchase_goods_view);
        purchaseGoodsView.fillProducts(true, msgContent);
        PublisherInfoView publisherInfoView = findViewById(R.id.publisher_view);
        publisherInfoView.bindData(msgContent, userClose);
        EvaluationView evaluationView = findViewById(R.id.evaluation_view);
        evaluationView.setData(msgContent);
        // The feedback link opens the evaluation view's feedback input; the edited value comes
        // back through updateFeedback.
        findViewById(R.id.feed_back_tv).setOnClickListener(v -> onFeedbackClick(evaluationView, v));
        evaluationView.setFeedbackListener(this::updateFeedback);
        // The attachment section is shown only when the appendix list is non-empty.
        if (ListUtil.isEmpty(msgContent.getAppendix())) {
            annexContentView.setVisibility(View.GONE);
        } else {
            annexView.setData(msgContent.getAppendix());
            annexContentView.setVisibility(View.VISIBLE);
            // Posted so the scroll reset runs after layout has included the attachment content,
            // keeping the page at the top.
            annexContentView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            });
        }
    }

    private static void onFeedbackClick(EvaluationView evaluationView, View v) {
        evaluationView.showFeedback();
    }

    private void updateFeedback(InquiryManagerMsgContentModel model) {
        // The feedback string is kept on msgContent so onBackPressed can return it to the caller.
        if (msgContent != null) {
            msgContent.setFeedback(model.getFeedbackStr());
        }
    }

    /**
     * 寻源宝内容
     */
    public final void bindXunyuanbaoContent(InquiryManagerItemModel item, String feedback) {
        // The shared feedback link is hidden because this layout has its own feedback view, bound
        // with the dispatch id.
        findViewById(R.id.feed_back_tv).setVisibility(View.GONE);
        findViewById(R.id.normal_content).setVisibility(View.GONE);
        findViewById(R.id.xunyuanbao_content).setVisibility(View.VISIBLE);
        statusView.setData(item.getClueStatus());
        XPurchaseInfoView purchaseInfoView = findViewById(R.id.x_purchase_info_view);
        purchaseInfoView.bindData(item.getMsgContent(), item.getAibotSummary());
        XOtherInfoView otherInfoView = findViewById(R.id.x_other_info);
        otherInfoView.bindData(item.getMsgContent(), item);
        XFeedBackView xFeedBackView = findViewById(R.id.x_feed_back);
        xFeedBackView.bindData(feedback, item.getDispId());
    }

    public final void startCountdown(InquiryManagerItemModel item) {
        String expireTime = item.getExpireTime();
        if (!TextUtils.isEmpty(expireTime)) {
            phoneTimeView.setVisibility(View.VISIBLE);
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // Example: an expiry 90 seconds ahead gives countdownSeconds = 90. A past expiry gives
            // a negative value, and tickCountdown hides the view at once.
            long time = DateUtil.parseToMillis(expireTime, "yyyy-MM-dd HH:mm:ss");
            countdownSeconds = (int) ((time - System.currentTimeMillis()) / 1000);
            // Drops any tick still queued from an earlier start, so two countdown chains never run
            // at the same time.
            handler.removeCallbacksAndMessages(null);
            tickCountdown();
        } else {
            phoneTimeView.setVisibility(View.GONE);
        }
    }

    public final void tickCountdown() {
        // Ends the chain: at zero or below the text is hidden and nothing more is posted.
        if (countdownSeconds <= 0) {
            phoneTimeView.setVisibility(View.GONE);
            return;
        }
        // Shows the value before decrementing, so a start of 90 first shows "00: 01: 30" and the
        // last value shown is 1 second.
        phoneTimeView.setText("距离号码失效还剩 " + formatCountdown(countdownSeconds));
        countdownSeconds--;
        handler.postDelayed(this::tickCountdown, 1000);
    }

    /**
     * Hours are not wrapped at 24. Example: 90061 gives h = 25, m = 1, s = 1, so the result is
     * "25: 01: 01".
     */
    public final String formatCountdown(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return String.format("%02d: %02d: %02d", h, m, s);
    }

    public final void reportSmsSend(String dispId0) {
        if (SOURCE_SMS.equals(source)) {
            // Sends the message id as a string and passes no callback, so the result of marking is
            // ignored.
            new MessageRequest(null).markMessage(String.valueOf(msgId), dispId0, null);
        }
    }

    @Override
    public void onBackPressed() {
        // A push launch has no list screen to return to, so it routes to the main page's home tab
        // instead of setting a result.
        if (isFromPush) {
            BARouterModel routerModel = new BARouterModel("main");
            routerModel.setTab("home");
            BARouter.route(this, routerModel);
        } else {
            Intent intent = new Intent();
            intent.putExtra(INTENT_CONTACT, contacted);
            if (msgContent != null) {
                intent.putExtra(INTENT_FEEDBACK, msgContent.getFeedbackStr());
            }
            // The result is set before super.onBackPressed finishes the activity, so the caller
            // receives it.
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadDialog();
        if (handler != null) {
            // Removes pending countdown ticks so none run against a destroyed page.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void setItemData(InquiryManagerItemModel itemModel) {
        bindData(itemModel);
    }

    private void refreshCountdown() {
        startCountdown(item);
    }

    @Override
    public boolean customPushBack() {
        return true;
    }
}
