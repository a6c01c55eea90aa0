/*
 * Maps after-sale refund state codes of a sub-order to a short status message. Each constant
 * stores its codes as a varargs array, one code apiece here. getByState and getMsgByState both
 * scan the constants in declaration order through isState. The first returns the matching constant
 * and the second returns its message, and both return null when no code matches.
 */
package com.baidu.newbridge.order.list.constants;

/**
 * 子订单售后状态
 **/
public enum SubOrderRefund {
    TUI_KUAN_ZHONG("买家申请退款", 100),
    TUI_KUAN_AGREE("已同意售后", 200),
    TUI_KUAN_JU_JUE("已拒绝售后", 201),
    TUI_KUAN_JI_HUI("买家已回寄", 212),
    TUI_KUAN_AGREE_TUI_KUAN("已同意退款", 300),
    TUI_KUAN_DISAGREE_TUI_KUAN("已拒绝退款", 301),
    TUI_KUAN_CANCEL("买家取消售后", 400),
    TUI_KUAN_SUCCESS("退款成功", 600),
    TUI_KUAN_FAIL("退款失败", 601),
    /**
     * TUI_KUAN_BOHUI is declared last although its code 500 falls between 400 and 600; lookups
     * depend only on exact matches, not on numeric order.
     */
    TUI_KUAN_BOHUI("售后关闭", 500);

    private String message;
    private int[] state;

    SubOrderRefund(String message, int... state) {
        this.message = message;
        this.state = state;
    }

    public static SubOrderRefund getByState(int state) {
        for (SubOrderRefund value : SubOrderRefund.values()) {
            if (value.isState(state)) {
                return value;
            }
        }
        return null;
    }

    /**
     * getMsgByState(212) yields the TUI_KUAN_JI_HUI message, while getMsgByState(0) yields null,
     * not an empty string.
     */
    public static String getMsgByState(int state) {
        for (SubOrderRefund value : SubOrderRefund.values()) {
            if (value.isState(state)) {
                return value.getMessage();
            }
        }
        return null;
    }

    public String getMessage() {
        return message;
    }

    public boolean isState(int state) {
        if (this.state == null) {
            return false;
        }
        for (Integer value : this.state) {
            if (state == value) {
                return true;
            }
        }
        return false;
    }
}
