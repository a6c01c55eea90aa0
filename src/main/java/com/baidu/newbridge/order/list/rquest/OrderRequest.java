/*
 * Wraps the order network calls. The static block registers each parameter class with an order
 * endpoint on the alternate gateway and the model type its response maps to, so each request
 * method only fills a parameter object and passes it to an inherited send method. The count and
 * list requests turn filter dates into epoch-millisecond bounds, from the start of the first day
 * to the last millisecond of the end day, or use the default window when no filter is given. The
 * detail request sends only the order id.
 */
package com.baidu.newbridge.order.list.rquest;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.crm.utils.date.DateUtil;
import com.baidu.newbridge.order.detail.model.OrderDetailBean;
import com.baidu.newbridge.order.list.model.FilterData;
import com.baidu.newbridge.order.list.model.OrderCountModel;
import com.baidu.newbridge.order.list.model.OrderModel;
import com.baidu.newbridge.order.list.rquest.param.OrderCountParam;
import com.baidu.newbridge.order.list.rquest.param.OrderDetailParam;
import com.baidu.newbridge.order.list.rquest.param.OrderListParam;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

/**
 * @desc 订单相关请求封装类
 */
public class OrderRequest extends AppRequest {
    static {
        // These run once when the class loads, so every parameter class is registered before any
        // request method can send it.
        AppRequest.registerClass("订单", OrderListParam.class, buildAltGatewayUrl("/appapi/order/list"),
                OrderModel.class);
        AppRequest.registerClass("订单", OrderCountParam.class, buildAltGatewayUrl("/appapi/order/count"),
                OrderCountModel.class);
        AppRequest.registerClass("订单", OrderDetailParam.class, buildAltGatewayUrl("/appapi/order/detail"),
                OrderDetailBean.class);
    }

    public OrderRequest(Context context) {
        super(context);
    }

    /**
     * 默认时间范围：截至今天结束的最近91天
     */
    public final long[] getDefaultTimeRange() {
        // Midnight today plus one day, minus one millisecond, gives 23:59:59.999 today, which is
        // the last instant of the window.
        long todayEndTime = DateUtil.parseToMillis(DateUtil.getCurrentDate(), "yyyy-MM-dd") +
                86400000L - 1L;
        // 7862400000 is 91 × 86400000. Subtracting it and adding 1 ms lands on midnight 90 days
        // before today, so the window spans 91 whole days including today.
        long threeMonthStartTime = todayEndTime -
                7862400000L + 1L;
        return new long[]{threeMonthStartTime, todayEndTime};
    }

    public void requestOrderCount(FilterData filterData, NetworkRequestCallBack<OrderCountModel> callBack) {
        OrderCountParam param = new OrderCountParam();
        if (filterData != null) {
            if (!TextUtils.isEmpty(filterData.getStartDate())) {
                // A start date becomes the first millisecond of that day. An empty date leaves the
                // field at 0.
                param.startCreateTime = DateUtil.parseToMillis(filterData.getStartDate(), "yyyy-MM-dd");
            }
            if (!TextUtils.isEmpty(filterData.getEndDate())) {
                // The end date is moved to its last millisecond so orders created late that day
                // still match. For example, a filter from one day to the next covers 48 hours less
                // 1 ms.
                param.endCreateTime = DateUtil.parseToMillis(filterData.getEndDate(), "yyyy-MM-dd") +
                        86400000L - 1L;
            }
        } else {
            // Only a null filter gets the default window. A filter with both dates empty sends 0
            // for both bounds.
            long[] range = getDefaultTimeRange();
            param.startCreateTime = range[0];
            param.endCreateTime = range[1];
        }
        requestWithFlag(param, false, callBack);
    }

    /**
     * The default 91-day range is used only when filterData is null. Otherwise the dates and the
     * search values come from the filter, and no default is applied.
     */
    public void requestOrderList(int page, String orderStatus, FilterData filterData,
                                 NetworkRequestCallBack<OrderModel> callBack) {
        OrderListParam param = new OrderListParam();
        // The page number is sent as text.
        param.p = String.valueOf(page);
        param.status = orderStatus;
        if (filterData != null) {
            if (!TextUtils.isEmpty(filterData.getStartDate())) {
                param.startCreateTime = DateUtil.parseToMillis(filterData.getStartDate(), "yyyy-MM-dd");
            }
            if (!TextUtils.isEmpty(filterData.getEndDate())) {
                param.endCreateTime = DateUtil.parseToMillis(filterData.getEndDate(), "yyyy-MM-dd") +
                        86400000L - 1L;
            }
            // Search values are copied as they are, so null or empty values from the filter go
            // straight into the request.
            param.orderId = filterData.getOrderId();
            param.productName = filterData.getGoodsName();
            param.receiver = filterData.getConsigneeName();
            param.receiverMobile = filterData.getConsigneePhone();
        } else {
            long[] range = getDefaultTimeRange();
            param.startCreateTime = range[0];
            param.endCreateTime = range[1];
        }
        // The list goes through requestDefault, while the count and detail calls use
        // requestWithFlag with false.
        requestDefault(param, callBack);
    }

    public void requestOrderDetail(String id, NetworkRequestCallBack<OrderDetailBean> callBack) {
        OrderDetailParam param = new OrderDetailParam();
        param.id = id;
        requestWithFlag(param, false, callBack);
    }
}
