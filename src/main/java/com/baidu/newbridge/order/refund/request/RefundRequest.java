/*
 * Sends the refund-screen network calls. A static block registers each param class under one
 * label, with an alternate-gateway path and a response type, and each public method fills the
 * matching param object and hands it to requestWithFlag. The detail call answers with a
 * RefundModel, while the agree, confirm and refuse calls answer with Void. Because the param class
 * selects the registration, a new call needs both a param class and a registerClass line.
 */
package com.baidu.newbridge.order.refund.request;

import android.content.Context;

import com.baidu.crm.utils.NumberUtils;
import com.baidu.newbridge.order.refund.model.RefundModel;
import com.baidu.newbridge.order.refund.request.param.RefundDetailParam;
import com.baidu.newbridge.order.refund.request.param.RefundGoodsParam;
import com.baidu.newbridge.order.refund.request.param.RefundMoneyParam;
import com.baidu.newbridge.order.refund.request.param.RefundRejectedParam;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

public class RefundRequest extends AppRequest {

    static {
        registerClass("退货退款", RefundDetailParam.class, buildAltGatewayUrl("/appapi/order/refund_detail"),
                RefundModel.class);
        registerClass("退货退款", RefundGoodsParam.class, buildAltGatewayUrl("/appapi/order/refund_agree"), Void.class);
        registerClass("退货退款", RefundMoneyParam.class, buildAltGatewayUrl("/appapi/order/refund_confirm"), Void.class);
        registerClass("退货退款", RefundRejectedParam.class, buildAltGatewayUrl("/appapi/order/refund_refuse"),
                Void.class);
    }

    public RefundRequest(Context context) {
        super(context);
    }

    public void requestRefundDetail(String orderId, String refundId, NetworkRequestCallBack<RefundModel> callBack) {
        RefundDetailParam param = new RefundDetailParam();
        param.setOrderId(orderId);
        param.setRefundId(refundId);
        requestWithFlag(param, true, callBack);
    }

    /**
     * Takes string ids and converts them with NumberUtils.toLong, then sends a RefundGoodsParam
     * with the contact name, phone and address to the refund_agree path.
     */
    public void agreeRefund(String orderId, String refundId, String refundName, String refundPhone,
                                   String refundAddress, NetworkRequestCallBack<Void> callBack) {
        RefundGoodsParam param = new RefundGoodsParam();
        param.setOrderId(NumberUtils.toLong(orderId));
        param.setRefundId(NumberUtils.toLong(refundId));
        param.setRefundName(refundName);
        param.setRefundPhone(refundPhone);
        param.setRefundAddress(refundAddress);
        requestWithFlag(param, true, callBack);
    }

    /**
     * This overload takes long ids and sends a RefundMoneyParam, which is registered to
     * refund_confirm rather than refund_agree.
     */
    public void agreeRefund(long orderId, long refundId,
                                   NetworkRequestCallBack<Void> callBack) {
        RefundMoneyParam param = new RefundMoneyParam();
        param.setOrderId(orderId);
        param.setRefundId(refundId);
        requestWithFlag(param, true, callBack);
    }

    /**
     * Shortcut that sends only a reason, leaving the explanation and proof list null.
     */
    public void rejectRefund(long orderId, long refundId, String rejectReason, NetworkRequestCallBack<Void> callBack) {
        rejectRefundWithReason(orderId, refundId, rejectReason, null, null, callBack);
    }

    public void rejectRefundWithReason(long orderId, long refundId, String rejectReason, String explain
            , List<String> proofList, NetworkRequestCallBack<Void> callBack) {
        RefundRejectedParam param = new RefundRejectedParam();
        param.setOrderId(orderId);
        param.setRefundId(refundId);
        param.setRejectExplain(explain);
        param.setRejectReason(rejectReason);
        param.setRejectProof(proofList);
        requestWithFlag(param, true, callBack);
    }

}
