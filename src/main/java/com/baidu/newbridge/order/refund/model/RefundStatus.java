/*
 * Lists refund statuses, each pairing a numeric code with a display message. Codes step by
 * hundreds from the application through decisions, cancel and close to the final outcome. No
 * method maps a code back to a constant, so callers compare against getCode().
 */
package com.baidu.newbridge.order.refund.model;

public enum RefundStatus {
    APPLY(100, "买家申请退款"),
    TH_ACCESS(200, "已同意售后"),
    TH_REFUSE(201, "已拒绝售后"),
    EXPRESS_DONE(212, "买家已回寄"),
    TK_ACCESS(300, "已同意退款"),
    TK_REFUSE(301, "已拒绝退款"),
    REFUND_CANCEL(400, "买家取消售后"),
    REFUND_SHUT_DOWN(500, "售后关闭"),
    TK_SUCCESS(600, "退款成功"),
    TK_FIELD(601, "退款失败");

    private int code;
    private String message;

    /**
     * Enum constructors are implicitly private, so each constant's code and message are fixed
     * where it is declared.
     */
    RefundStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
