/*
 * Binds three logistics calls to gateway endpoints and exposes them as methods. The static block
 * registers each parameter class with its URL and response type when the class loads. Each public
 * method builds the matching parameter object and hands it to requestWithFlag with the caller's
 * callback. Every method's parameter type matches one of the three registrations, so adding a call
 * means registering its parameter class here as well.
 */
package com.baidu.newbridge.order.logistics.request;

import android.content.Context;

import com.baidu.newbridge.order.logistics.model.LogisticsInfoModel;
import com.baidu.newbridge.order.logistics.model.LogisticsModel;
import com.baidu.newbridge.order.logistics.model.SendGoodsParam;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 物流相关请求
 *
 */
public class LogisticsRequest extends AppRequest {

    static {
        registerClass("物流", LogisticsParam.class,
                buildAltGatewayUrl("/appapi/order/logistics_detail"),
                LogisticsModel.class
        );
        // Uses registerType rather than registerClass because the response is a generic
        // List<String>, and the TypeToken keeps its element type when the response is parsed.
        registerType("物流", LogisticsCompanyListParam.class,
                buildAltGatewayUrl("/appapi/order/selelctexpress"),
                new TypeToken<List<String>>() {
                }.getType()
        );
        // void.class registers no response payload, which matches the Void callback of sendGoods.
        registerClass("物流", SendGoodsParam.class,
                buildAltGatewayUrl("/appapi/order/logistics_delivered"),
                void.class
        );
    }

    public LogisticsRequest(Context context) {
        super(context);
    }

    /**
     * 货运单物流公司列表
     */
    public void getCompanyList(NetworkRequestCallBack<List<String>> callBack) {
        requestWithFlag(new LogisticsCompanyListParam(), true, callBack);
    }

    /**
     * 获取物流详情
     */
    public void getLogisticsDetail(long id, NetworkRequestCallBack<LogisticsModel> callBack) {
        LogisticsParam param = new LogisticsParam();
        // The numeric id is sent as its decimal string, so 1024 becomes "1024".
        param.setId(String.valueOf(id));
        requestWithFlag(param, true, callBack);
    }

    /**
     * 货运单发货
     */
    public void sendGoods(long orderId, List<LogisticsInfoModel> models, NetworkRequestCallBack<Void> callBack) {
        SendGoodsParam param = new SendGoodsParam();
        param.setExpressPackageInfo(models);
        param.setOrderId(orderId);
        requestWithFlag(param, true, callBack);
    }
}
