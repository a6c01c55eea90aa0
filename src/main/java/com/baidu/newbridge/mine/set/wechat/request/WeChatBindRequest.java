/*
 * Sends the WeChat binding calls: bind-status check, token fetch, bind and unbind. Each method
 * builds a parameter object and hands it to requestDefault. The static block maps each parameter
 * class to a gateway path and a response type, so the class of the object sent selects the
 * endpoint.
 */
package com.baidu.newbridge.mine.set.wechat.request;

import android.content.Context;

import com.baidu.newbridge.mine.set.wechat.model.CheckBindWeChatModel;
import com.baidu.newbridge.mine.set.wechat.model.TokenModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class WeChatBindRequest extends AppRequest {

    public WeChatBindRequest(Context context) {
        super(context);
    }

    public void checkBindWeChat(NetworkRequestCallBack<CheckBindWeChatModel> callBack) {
        CheckBindParam param = new CheckBindParam();
        requestDefault(param, callBack);
    }

    public void requestBindToken(NetworkRequestCallBack<TokenModel> callBack) {
        GetTokenParam param = new GetTokenParam();
        requestDefault(param, callBack);
    }

    /**
     * Both values are copied as given, with no null or empty check here.
     */
    public void bindWeChat(String openId, String code, NetworkRequestCallBack callBack) {
        BindWeChatParam param = new BindWeChatParam();
        param.openid = openId;
        param.code = code;
        requestDefault(param, callBack);
    }

    public void unbindWeChat(NetworkRequestCallBack<Void> callBack) {
        WeChatUnBindParam unBindParam = new WeChatUnBindParam();
        requestDefault(unBindParam, callBack);
    }

    static {
        // Runs once when the class loads, so every parameter class has its path before any request
        // method can send it.
        registerProtocol("微信绑定", BindWeChatParam.class, buildGatewayUrl("/aff/bindopenid"), Void.class, false);
        registerProtocol("微信绑定", CheckBindParam.class, buildGatewayUrl("/aff/wechatinfo"), CheckBindWeChatModel
                .class, false);
        registerProtocol("微信绑定", ChangeStateParam.class, buildGatewayUrl(
                "/aff/wechatNoticeSwitch"), Void.class, false);
        registerProtocol("微信绑定", WeChatUnBindParam.class, buildGatewayUrl("/aff/unbind"), Void.class, false);
        registerProtocol("微信绑定", GetTokenParam.class, buildGatewayUrl("/aff/getUcToken"), TokenModel.class, false);
    }

}
