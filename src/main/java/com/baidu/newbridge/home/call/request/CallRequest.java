/*
 * Registers each call-assistant parameter class with its endpoint and response type, then offers
 * one method per operation that fills a parameter object and sends it. The parameter class chosen
 * selects the URL and how the reply is parsed. A new operation therefore needs both a registration
 * here and a matching param class. The list request and the real-number call go through
 * requestWithFlag with false, and the others go through requestDefault.
 */
package com.baidu.newbridge.home.call.request;

import android.content.Context;

import com.baidu.newbridge.home.call.model.CallBlackModel;
import com.baidu.newbridge.home.call.model.CallDetailModel;
import com.baidu.newbridge.home.call.model.CallItemModel;
import com.baidu.newbridge.home.call.model.VirtualNumberModel;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 电话助手网络请求
 */
public class CallRequest extends AppRequest {

    static {
        // A TypeToken captures the generic List<CallItemModel> type, which a plain Class object
        // cannot express, so the list reply can be parsed into items.
        registerType("电话助手", CallParam.class, AppRequest.buildGatewayUrl("/aff/getPrivicyList"),
                new TypeToken<List<CallItemModel>>() {
                }.getType());
        // Unlike the others, this URL is built from the gateway host with buildCustomUrl rather
        // than buildGatewayUrl.
        registerClass("电话助手", VirtualNumberParam.class, AppRequest.buildCustomUrl(BridgeGatewayApi.getGatewayHost(), "/crm/web/b2b/bizcrm/push/queryCallOutPrivateNum"), VirtualNumberModel.class);
        // Operations registered with Void.class have no response model.
        registerClass("电话助手", CallTrueParam.class, AppRequest.buildGatewayUrl("/aff/callByTruthnum"), Void.class);
        registerClass("电话助手", CallBlackListParam.class, AppRequest.buildGatewayUrl("/aff/getPhoneBlacklistByUser"), CallBlackModel.class);
        registerClass("电话助手", CallAddBlackParam.class, AppRequest.buildGatewayUrl("/aff/dragIntoUserPhoneBlackList"), Void.class);
        registerClass("电话助手", CallCancelBlackParam.class, AppRequest.buildGatewayUrl("/aff/updatePhoneBlackList"), Void.class);
        registerClass("电话助手", CallDetailParam.class, AppRequest.buildGatewayUrl("/aff/getPhoneDetail"), CallDetailModel.class);
        // UserInfoParam uses buildAltGatewayUrl and has no request method in this class.
        registerClass("电话助手", UserInfoParam.class, AppRequest.buildAltGatewayUrl("/api/auth/getUserInfo"), Void.class);
    }

    public CallRequest(Context context) {
        super(context);
    }

    /**
     * 使用用户账号拨打真实的手机号码
     */
    public void callByRealNumber(String fromOrderId, String calleePhoneNum, String userName, NetworkRequestCallBack callBack) {
        CallTrueParam param = new CallTrueParam();
        // Argument names differ from the fields they fill: fromOrderId goes into passportId and
        // userName into callerPhone.
        param.passportId = fromOrderId;
        param.calleePhone = calleePhoneNum;
        param.callerPhone = userName;
        requestWithFlag(param, false, callBack);
    }

    /**
     * 获取电话留存列表
     */
    public void getCallList(int pageNum, NetworkRequestCallBack<List<CallItemModel>> callBack) {
        CallParam param = new CallParam();
        // The page number is sent as a string, for example 3 becomes "3".
        param.setP(String.valueOf(pageNum));
        requestWithFlag(param, false, callBack);
    }

    /**
     * 从黑名单中移除某个号码
     */
    public void removeFromBlacklist(String billId, String phoneNum, String fromOrderId, NetworkRequestCallBack callBack) {
        CallCancelBlackParam param = new CallCancelBlackParam();
        param.phoneNum = phoneNum;
        param.passportId = fromOrderId;
        param.billId = billId;
        requestDefault(param, callBack);
    }

    /**
     * 添加至黑名单
     */
    public void addToBlacklist(String billId, String phoneNum, String fromOrderId, String reason, NetworkRequestCallBack callBack) {
        // Fills the same billId, phoneNum and passportId fields as removeFromBlacklist; only
        // adding also sends a reason.
        CallAddBlackParam param = new CallAddBlackParam();
        param.phoneNum = phoneNum;
        param.passportId = fromOrderId;
        param.reason = reason;
        param.billId = billId;
        requestDefault(param, callBack);
    }

    /**
     * 获取黑名单列表
     */
    public void getBlacklist(int pageNum, NetworkRequestCallBack<CallBlackModel> callBack) {
        CallBlackListParam param = new CallBlackListParam();
        // Sets the field p directly, whereas CallParam is filled through setP.
        param.p = String.valueOf(pageNum);
        requestDefault(param, callBack);
    }

    /**
     * 获取留存详情
     */
    public void getCallDetail(String billId, NetworkRequestCallBack<CallDetailModel> callBack) {
        CallDetailParam param = new CallDetailParam();
        param.billId = billId;
        requestDefault(param, callBack);
    }

}
