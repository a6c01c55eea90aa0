/*
 * Issues the home screen's network calls. Each parameter class is bound once to an endpoint URL
 * and a response model class. Each request method then only builds the matching parameter object
 * and hands it to an AppRequest helper, with the callback typed to that model. Both the full
 * operation list and the home card are served by one path. The two are told apart by their
 * parameter and model classes and by the size they send.
 */
package com.baidu.newbridge.home.request;

import android.content.Context;

import com.baidu.newbridge.home.model.DataDailyModel;
import com.baidu.newbridge.home.model.FreeShopModel;
import com.baidu.newbridge.home.model.OperationModel;
import com.baidu.newbridge.home.model.ServiceModel;
import com.baidu.newbridge.home.model.ServiceUnreadModel;
import com.baidu.newbridge.home.model.TradeDirectionModel;
import com.baidu.newbridge.home.operation.model.OperationListModel;
import com.baidu.newbridge.net.BridgeRequest;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetRequestConfig;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

public class HomeRequest extends AppRequest {

    static {
        // This block runs once when the class is loaded, before any constructor call, so each
        // request method below finds its mapping.
        registerClass("首页", ServiceParam.class, AppRequest.buildGatewayUrl("/aff/queryConfigServer"), ServiceModel.class);
        registerClass("首页", ServiceUnreadParam.class, AppRequest.buildApiUrl("/appServer/queryUnReadCountByServerEnName"), ServiceUnreadModel.class);
        registerClass("首页", DataDailyParam.class, AppRequest.buildGatewayUrl("/aff/getDashboard"), DataDailyModel.class);
        // Both operation parameter classes use the same path but are parsed into different models.
        registerClass("首页", OperationListParam.class, AppRequest.buildGatewayUrl("/aff/getShopOperationStatus"), OperationListModel.class);
        registerClass("首页", OperationParam.class, AppRequest.buildGatewayUrl("/aff/getShopOperationStatus"), OperationModel.class);
        // Trade direction is the only call built on the alternate gateway base.
        registerClass("首页", TradeDirectionParam.class, AppRequest.buildAltGatewayUrl("/appapi/daily/getReportEntry"), TradeDirectionModel.class);
        registerClass("首页", FreeShopParam.class, AppRequest.buildGatewayUrl("/aff/isFreeShop"), FreeShopModel.class);
    }

    public HomeRequest(Context context) {
        super(context);
    }

    /**
     * 应用配置
     **/
    public BridgeRequest requestService(NetworkRequestCallBack<ServiceModel> callBack) {
        // Only this method and requestDataDaily pass the BridgeRequest back to the caller.
        return this.requestDefault(new ServiceParam(), callBack);
    }

    /**
     * 未读消息数
     */
    public void requestServiceUnread(List<String> enNames, NetworkRequestCallBack<ServiceUnreadModel> callBack) {
        ServiceUnreadParam param = new ServiceUnreadParam();
        param.reqParam = enNames;
        this.requestWithFlag(param, false, callBack);
    }

    /**
     * 数据速览
     **/
    public BridgeRequest requestDataDaily(NetworkRequestCallBack<DataDailyModel> callBack) {
        return this.requestWithFlag(new DataDailyParam(), false, callBack);
    }

    /**
     * 运营中心
     **/
    public void requestOperationList(NetworkRequestCallBack<OperationListModel> callBack) {
        OperationListParam param = new OperationListParam();
        // This is the only call here that gets its own NetRequestConfig, with a cache time of
        // 2000.
        NetRequestConfig config = new NetRequestConfig();
        config.setCacheTime(2000);
        // Sends size 0, while the home card sends 3; the operation list screen loads through this
        // call.
        param.size = String.valueOf(0);
        this.request(param, config, callBack);
    }

    /**
     * 运营助手卡片: the first to-do items
     **/
    public void requestOperation(NetworkRequestCallBack<OperationModel> callBack) {
        OperationParam param = new OperationParam();
        // Asks for 3 items, the number the home card shows.
        param.size = String.valueOf(3);
        this.requestWithFlag(param, false, callBack);
    }

    /**
     * 交易风向
     **/
    public void requestTradeDirection(NetworkRequestCallBack<TradeDirectionModel> callBack) {
        this.requestWithFlag(new TradeDirectionParam(), false, callBack);
    }

    /**
     * 免费商城
     **/
    public void requestFreeShop(NetworkRequestCallBack<FreeShopModel> callBack) {
        this.requestDefault(new FreeShopParam(), callBack);
    }
}
