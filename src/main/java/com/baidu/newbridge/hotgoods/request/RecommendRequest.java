/*
 * Sends the four goods requests to the work gateway. A static block, run once when the class
 * loads, registers each parameter class with an endpoint path and a response type under one shared
 * label. Each public method builds one of those parameter objects, fills its fields and passes it
 * to requestWithFlag together with the callback.
 */
package com.baidu.newbridge.hotgoods.request;

import android.content.Context;

import com.baidu.newbridge.hotgoods.model.RecommendCountData;
import com.baidu.newbridge.hotgoods.model.RecommendItemModel;
import com.baidu.newbridge.hotgoods.model.RecommendListModel;
import com.baidu.newbridge.hotgoods.request.param.EditListParam;
import com.baidu.newbridge.hotgoods.request.param.ListParam;
import com.baidu.newbridge.hotgoods.request.param.RecommendCountParam;
import com.baidu.newbridge.hotgoods.request.param.RecommendListParam;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RecommendRequest extends AppRequest {

    static {
        // Registered with a generic ArrayList<RecommendItemModel> type instead of a class, which
        // matches the callback type that requestList takes.
        registerType("热推商品", RecommendListParam.class, buildCustomUrl(BridgeGatewayApi.getWorkUrl(), "/appapi/goods/getRecommList"), new TypeToken<ArrayList<RecommendItemModel>>() {
        }.getType());
        registerClass("热推商品", ListParam.class, buildCustomUrl(BridgeGatewayApi.getWorkUrl(), "/appapi/goods/getList"), RecommendListModel.class);
        // Registered with Void as its response type, so submitList callers get no response model.
        registerClass("热推商品", EditListParam.class, buildCustomUrl(BridgeGatewayApi.getWorkUrl(), "/appapi/goods/modifyRecomm"), Void.class);
        registerClass("热推商品", RecommendCountParam.class, buildCustomUrl(BridgeGatewayApi.getWorkUrl(), "/appapi/goods/getRecommcond"), RecommendCountData.class);
    }

    public RecommendRequest(Context mContext) {
        super(mContext);
    }

    /**
     * Wraps ids in an EditListParam for the modify endpoint; a null from GoodsListManger.getIds
     * would be sent on unchanged.
     */
    public void submitList(List<String> ids, NetworkRequestCallBack callBack) {
        EditListParam param = new EditListParam();
        param.ids = ids;
        requestWithFlag(param, true, callBack);
    }

    public void requestCount(NetworkRequestCallBack<RecommendCountData> callBack) {
        RecommendCountParam recommendCountParam = new RecommendCountParam();
        requestWithFlag(recommendCountParam, true, callBack);
    }

    /**
     * Query goes into q and the page is sent as a decimal string, so page 2 becomes "2"; type is
     * always "online".
     */
    public void getGoodsList(String query, int page, NetworkRequestCallBack<RecommendListModel> callBack) {
        ListParam param = new ListParam();
        param.q = query;
        param.p = String.valueOf(page);
        param.type = "online";
        requestWithFlag(param, true, callBack);
    }

    public void requestList(NetworkRequestCallBack<ArrayList<RecommendItemModel>> callBack) {
        RecommendListParam param = new RecommendListParam();
        requestWithFlag(param, true, callBack);
    }
}
