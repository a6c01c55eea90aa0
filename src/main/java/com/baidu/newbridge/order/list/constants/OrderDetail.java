/*
 * Maps numeric order state codes to a title and a hint message for display. Each constant holds
 * one or more codes, and getOrderByState scans the constants in declaration order, returning the
 * first whose isState matches, or null.
 */
package com.baidu.newbridge.order.list.constants;

/**
 * 订单详情状态及提示文案
 */

public enum OrderDetail {

    /**
     * The TO_BE_PAID message contains a literal ${time} placeholder that this enum never replaces.
     */
    TO_BE_PAID("买家已提交订单，等待买家付款", "买家需在 ${time} 内完成付款，否则订单会自动关闭", 100),
    TO_BE_DELIVERED("买家已付款，等待卖家发货", "若订单一直未发货，会有买家投诉的风险，请及时发货", 200),
    TO_BE_RECEIVE("已发货，等待买家收货", "买家需要在 10 天内确认收货，到期后系统将自动确认收货，并将货款支付给您", 500),
    CONFIRM_RECEIVED("买家已确认收货", "买家已确认收货，14天内可以提出售后要求，如果买家提出售后要求，请积极与买家协商", 600),
    /**
     * CLOSE matches both 700 and 900, so getOrderByState(900) returns CLOSE.
     */
    CLOSE("交易关闭", "关闭原因：订单已取消", 700, 900),
    RECEIVED("已收货", "订单已收货，货款已经支付给您", 800);

    private String title;

    private String message;

    private int[] state;

    OrderDetail(String title, String message, int... state) {
        this.title = title;
        this.message = message;
        this.state = state;
    }

    public static OrderDetail getOrderByState(int state) {
        for (OrderDetail value : OrderDetail.values()) {
            if (value.isState(state)) {
                return value;
            }
        }
        // An unknown code such as 300 gives null rather than an exception, so results must be
        // null-checked.
        return null;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public boolean isState(int state) {
        if (this.state == null) {
            return false;
        }
        // Each int is boxed to Integer and unboxed again for the == test, so the comparison stays
        // numeric.
        for (Integer value : this.state) {
            if (state == value) {
                return true;
            }
        }
        return false;
    }
}
