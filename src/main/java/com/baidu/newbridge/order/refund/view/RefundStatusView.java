/*
 * Shows the after-sale progress block for one refund: a status line and, depending on the refund
 * status code, a live countdown, a rejection reason, a refund amount message or the return's
 * courier details. initView binds the child views, and setData then picks a single branch by
 * comparing the model's status with the RefundStatus codes. Countdowns go to TimeTextView through
 * showCountdown, which swaps the timer's end listener and reveals the container. This code only
 * ever makes the container, message and logistics views visible and never hides them again.
 */
package com.baidu.newbridge.order.refund.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.order.refund.RefundActivity;
import com.baidu.newbridge.order.refund.model.RefundDetailModel;
import com.baidu.newbridge.order.refund.model.RefundExpressInfoModel;
import com.baidu.newbridge.order.refund.model.RefundStatus;

/**
 * 售后进度 View
 */
public class RefundStatusView extends BaseView {

    /**
     * Bound once in initView; setData, showCountdown and setLogisticsInfo assume they are
     * non-null.
     */
    public TextView logisticsCompanyText, logisticsOrderText, messageText, statusText;
    public TimeTextView timeText;
    public ConstraintLayout container;

    public RefundStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefundStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_refund_status;
    }

    @Override
    public void initView(Context context) {
        statusText = findViewById(R.id.refund_status_text);
        timeText = findViewById(R.id.time_tip_tv);
        messageText = findViewById(R.id.refund_status_msg_view);
        logisticsCompanyText = findViewById(R.id.logistics_company_name_tv);
        logisticsOrderText = findViewById(R.id.logistics_order_tv);
        container = findViewById(R.id.status_container_layout);

        // The default end action closes the hosting screen. showCountdown replaces this listener,
        // so it only applies until a countdown is started through showCountdown.
        timeText.setOnTimeListener(new OnTimeListener() {
            @Override
            public void onTimeEnd() {
                // The view's context is cast to RefundActivity, so this view must be hosted
                // directly by that activity.
                LoadingBaseActivity activity = (RefundActivity) context;
                if (activity != null) {
                    activity.closeActivity();
                }
            }
        });
    }

    /**
     * A null model hides the whole view. Otherwise the status text is always set, and at most one
     * branch adds details. Cancelled, closed, failed and unknown codes leave only the status text.
     */
    public void setData(RefundDetailModel detailModel) {
        if (detailModel == null) {
            setVisibility(GONE);
            return;
        }
        statusText.setText(detailModel.getRefundStatusText());
        if (detailModel.getRefundStatus() == RefundStatus.APPLY.getCode()) {
            // Remaining time is the auto-agree deadline minus now, in milliseconds. For example, a
            // deadline 90,000 ms ahead starts the timer at 0天00小时01分30秒. A past deadline gives a
            // negative value, which startCountdown clamps to zero, so the end listener fires on
            // the first tick.
            showCountdown("您必须在", "内处理，逾期系统将自动关闭退货退款",
                    detailModel.getAutoAgreeApplyTime() - System.currentTimeMillis());
        } else if (detailModel.getRefundStatus() == RefundStatus.TH_ACCESS.getCode()) {
            // Uses the same deadline field as the apply branch; only the lead text differs.
            showCountdown("您已同意退货退款，买家必须在", "内处理，逾期系统将自动关闭退货退款",
                    detailModel.getAutoAgreeApplyTime() - System.currentTimeMillis());
        } else if (detailModel.getRefundStatus() == RefundStatus.TH_REFUSE.getCode()) {
            container.setVisibility(VISIBLE);
            messageText.setVisibility(VISIBLE);
            messageText.setText("拒绝理由：" + detailModel.getRejectReason());
        } else if (detailModel.getRefundStatus() == RefundStatus.EXPRESS_DONE.getCode()) {
            // Shows a countdown plus the courier info. setLogisticsInfo adds nothing when the
            // express info is missing.
            showCountdown("系统将在在", "自动确认并退款；",
                    detailModel.getAutoAgreeApplyTime() - System.currentTimeMillis());
            setLogisticsInfo(detailModel);
        } else if (detailModel.getRefundStatus() == RefundStatus.TK_ACCESS.getCode()) {
            container.setVisibility(VISIBLE);
            messageText.setVisibility(VISIBLE);
            // The prefix 您已同意退款， is seven characters long, so offset 7 is where the amount starts.
            // The amount's length sets how far the highlight reaches.
            String str = "您已同意退款，" + detailModel.getRefundTotalMoney() + "元正在退回买家的付款账号。";
            messageText.setText(StringUtil.applyColorSpan(str, 7,
                    detailModel.getRefundTotalMoney().length(), R.color._ee8f13));
        } else if (detailModel.getRefundStatus() == RefundStatus.TK_REFUSE.getCode()) {
            container.setVisibility(VISIBLE);
            messageText.setVisibility(VISIBLE);
            messageText.setText("拒绝理由：" + detailModel.getRejectReason());
        } else if (detailModel.getRefundStatus() == RefundStatus.REFUND_CANCEL.getCode() ||
                detailModel.getRefundStatus() == RefundStatus.REFUND_SHUT_DOWN.getCode()) {
            // cancelled or closed refunds show only the status text
        } else if (detailModel.getRefundStatus() == RefundStatus.TK_SUCCESS.getCode()) {
            container.setVisibility(VISIBLE);
            messageText.setVisibility(VISIBLE);
            String str = detailModel.getRefundTotalMoney() + "元已退回买家的付款账号。";
            // Here the amount opens the sentence, so the highlight starts at offset 0.
            messageText.setText(StringUtil.applyColorSpan(str, 0,
                    detailModel.getRefundTotalMoney().length(), R.color._ee8f13));
        } else if (detailModel.getRefundStatus() == RefundStatus.TK_FIELD.getCode()) {
            // failed refunds show only the status text
        }
    }

    /**
     * Replaces the timer's end listener with a toast, sets the lead text and restarts the
     * countdown. startCountdown drops any tick already queued, so repeated setData calls do not
     * stack timers.
     */
    public final void showCountdown(String head, String message, long time) {
        timeText.setOnTimeListener(new OnTimeListener() {
            @Override
            public void onTimeEnd() {
                ToastUtil.showToast("当前订单状态异常");
            }
        });
        timeText.setHead(head);
        timeText.startCountdown(message, time);
        timeText.setVisibility(VISIBLE);
        container.setVisibility(VISIBLE);
    }

    /**
     * Reveals both logistics lines only when the model carries express info; otherwise they keep
     * their current state.
     */
    private void setLogisticsInfo(RefundDetailModel detailModel) {
        RefundExpressInfoModel expressInfoModel = detailModel.getExpressInfo();
        if (expressInfoModel == null) {
            return;
        }
        logisticsCompanyText.setVisibility(VISIBLE);
        logisticsOrderText.setVisibility(VISIBLE);
        logisticsCompanyText.setText("物流公司：" + expressInfoModel.getExpressName());
        logisticsOrderText.setText("物流单号：" + expressInfoModel.getTrackingNumber());
    }
}
