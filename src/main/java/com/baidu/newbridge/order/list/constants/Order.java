/*
 * Maps the order status tabs to their server tag, display text, name and the numeric status codes
 * each tab covers. Three static lookups search the constants in declaration order and return the
 * first match or null: by name, by tag, or by a status code through isState. The list adapter uses
 * the code lookup to label cards and to choose which tabs to refresh.
 */
package com.baidu.newbridge.order.list.constants;

import com.baidu.crm.utils.StringUtil;

public enum Order {
    ALL("0", "", "all", 0),
    TO_BE_PAID("10", "等待买家付款", "toBePaid", 100),
    TO_BE_DELIVERED("20", "已付款，待发货", "toBeDelivered", 200),
    TO_BE_RECEIVE("30", "已发货", "toBeReceive", 500),
    /**
     * RECEIVED covers two codes, so both 600 and 800 resolve to it.
     */
    RECEIVED("40", "买家已收货", "received", 600, 800),
    /**
     * AFTER_SALES holds -1, so it matches only a status of -1.
     */
    AFTER_SALES("50", "退货退款中", "afterSales", -1),
    CANCEL("60", "订单已取消", "cancel", 700),
    /**
     * CANCEL and CLOSE share tag "60"; getOrderByTag("60") always returns CANCEL, which is
     * declared first.
     */
    CLOSE("60", "交易关闭", "close", 900),
    CONFIRM("1000", "商家已确认", "confirm", 400);

    private String tag;
    private String msg;
    private String name;
    /**
     * Filled from the varargs list, so one tab can cover several status codes.
     */
    private int[] state;

    Order(String tag, String msg, String name, int... state) {
        this.tag = tag;
        this.msg = msg;
        this.name = name;
        this.state = state;
    }


    public static Order getOrderByName(String name) {
        Order[] values = Order.values();
        for (Order order : values) {
            if (StringUtil.isEqual(name, order.getName())) {
                return order;
            }
        }
        return null;
    }

    /**
     * ALL holds code 0, so a status of 0 resolves to ALL; a code no constant lists returns null.
     */
    public static Order getOrderByState(int state) {
        Order[] values = Order.values();
        for (Order order : values) {
            if (order.isState(state)) {
                return order;
            }
        }
        return null;
    }

    public static Order getOrderByTag(String tag) {
        Order[] values = Order.values();
        for (Order order : values) {
            if (StringUtil.isEqual(tag, order.getTag())) {
                return order;
            }
        }
        return null;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public int[] getState() {
        return state;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returns false when no code array is present; otherwise scans the codes linearly.
     */
    public boolean isState(int state) {
        if (this.state == null) {
            return false;
        }
        for (int s : this.state) {
            // The boxed value is unboxed for ==, so this compares int values, not references.
            if (Integer.valueOf(s) == state) {
                return true;
            }
        }
        return false;
    }
}
