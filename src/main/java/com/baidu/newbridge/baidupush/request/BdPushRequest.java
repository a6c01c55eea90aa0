/*
 * Sends push-related requests: registering and removing this device's push binding, and changing a
 * message-type switch. The static block ties each parameter class to an endpoint and response
 * type, so each method only builds a param object and hands it to the inherited request methods.
 * Those methods find the endpoint by the param's class. Device bind data for both device calls
 * comes from BdPushUtils.getBindParam.
 */
package com.baidu.newbridge.baidupush.request;

import android.content.Context;

import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.baidupush.model.QueryPushSwitchStatusModel;
import com.baidu.newbridge.baidupush.request.param.BaiduPushParam;
import com.baidu.newbridge.baidupush.request.param.BaiduPushRemoveParam;
import com.baidu.newbridge.baidupush.request.param.ChangePushSwitchStatusParam;
import com.baidu.newbridge.baidupush.request.param.QueryPushSwitchStatusParam;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetRequestConfig;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.push.BdPushUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * 使用百度云推送
 */
public class BdPushRequest extends AppRequest {

    static {
        // The two device calls share BdPushResult as their result type. The switch save expects no
        // body (Void). The switch query is registered with a generic type so that its response
        // parses into a list of QueryPushSwitchStatusModel.
        AppRequest.registerClass("百度云推送", BaiduPushParam.class, buildApiUrl("/bizcrm/push/device/saveAppDevice"), BdPushResult.class);
        AppRequest.registerClass("百度云推送", BaiduPushRemoveParam.class, buildApiUrl("/bizcrm/push/device/removeAppDevice"), BdPushResult.class);
        AppRequest.registerClass("百度云推送", ChangePushSwitchStatusParam.class, buildApiUrl("/reach/center/msgtypesetting/save"), Void.class);
        AppRequest.registerType("百度云推送", QueryPushSwitchStatusParam.class, buildApiUrl("/reach/center/msgtypesetting/query"), new TypeToken<List<QueryPushSwitchStatusModel>>() {
        }.getType());

    }

    public BdPushRequest(Context context) {
        super(context);
    }

    /**
     * 修改消息推送的开关状态
     *
     * @param msgType
     */
    public void changePushSwitchStatus(int msgType, int start, String name, NetworkRequestCallBack<Object> callback) {
        // The switch fields go into a PushSettingVo that is set on the outer param. The start
        // value is passed through as given, and the response goes straight to the caller's
        // callback.
        ChangePushSwitchStatusParam param = new ChangePushSwitchStatusParam();
        ChangePushSwitchStatusParam.PushSettingVo vo = new ChangePushSwitchStatusParam.PushSettingVo();
        vo.setMsgType(msgType);
        vo.setStart(start);
        vo.setName(name);
        param.setAppPushSettingVo(vo);
        requestWithFlag(param, true, callback);
    }

    /**
     * 移除当前设备的推送注册
     */
    public void unbindPush(final NetworkRequestCallBack callback) {
        // Unbinding needs the same bind map used when saving. If there is no map, nothing is sent
        // and the callback is never invoked. badgeClass is removed from the map before it is sent.
        Map<String, String> map = BdPushUtils.getBindParam(NewBridgeApplication.context);
        if (map != null) {
            map.remove("badgeClass");
            BaiduPushRemoveParam param = new BaiduPushRemoveParam();
            param.param = map;
            requestDefault(param, callback);
        }
    }

    /**
     * 保存当前设备的推送信息
     */
    public void saveDevice(boolean fromPush) {
        BaiduPushParam param = new BaiduPushParam();
        Map<String, String> map = BdPushUtils.getBindParam(NewBridgeApplication.context);
        param.param = map;
        // Without a bind map there is nothing to register, so the method returns before any
        // request.
        if(map == null){
            return;
        }
        // fromPush is sent as the text "true" or "false".
        map.put("fromPush", String.valueOf(fromPush));
        new NetRequestConfig().setShowLoading(false);
        // The request is fire-and-forget: both callback methods are empty, so success and failure
        // are both ignored.
        requestWithFlag(param, false, new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(int errNo, String errMsg) {

            }
        });
    }

}
