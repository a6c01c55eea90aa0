/*
 * Maps a refund state code to a title, a detail message and a step number for a sub-order's
 * after-sale progress. Each constant has exactly one code, and isState is a plain equality test.
 * getByState therefore returns the single matching constant, or null for an unlisted code.
 */
package com.baidu.newbridge.order.list.constants;

public enum SubOrderRefundMsg {
    /**
     * The step is stored with each constant rather than derived from the code. Here, codes below
     * 400 carry step 3 and codes from 400 to 601 carry step 4. Messages may be empty strings.
     */
    TUI_KUAN_ZHONG("退货退款申请等待处理", "", 100, 3),
    TUI_HUO_PASS("已同意退货退款", "", 200, 3),
    TUI_HUO_REFUSE("已拒绝退货退款申请", "", 201, 3),
    TUI_KUAN_REFUSE("卖家拒绝退款申请", "卖家已拒绝，请与卖家沟通具体原因", 301, 3),
    TUI_KUAN_RECEIVE("买家已退货，等待收货", "", 212, 3),
    TUI_KUAN_CONFIRM("已确认并退款", "", 300, 3),
    TUI_KUAN_CANCEL("售后取消", "买家取消退货退款申请", 400, 4),
    TUI_KUAN_CLOSE("售后关闭", "买家未处理，系统自动关闭", 500, 4),
    TUI_KUAN_SUCCESS("退款成功", "", 600, 4),
    TUI_KUAN_FAIL("退款失败", "", 601, 4);

    private String message;
    private int state;
    private String title;
    private int step;

    SubOrderRefundMsg(String title, String message, int state, int step) {
        this.message = message;
        this.state = state;
        this.title = title;
        this.step = step;
    }

    public static SubOrderRefundMsg getByState(int state) {
        for (SubOrderRefundMsg value : SubOrderRefundMsg.values()) {
            if (value.isState(state)) {
                return value;
            }
        }
        return null;
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public int getStep() {
        return step;
    }

    public String getTitle() {
        return title;
    }

    public boolean isState(int state) {
        return this.state == state;
    }
}
