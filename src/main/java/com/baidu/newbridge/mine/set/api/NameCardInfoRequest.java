/*
 * Wraps the card-related calls behind one request object. A static block binds each parameter
 * class to an endpoint path and a response model, and each public method builds the matching
 * parameter and hands it to the base request with the caller's callback. Lookups and the
 * authorization request go through requestWithFlag with false, while the captcha, custom-field and
 * phone updates use requestDefault. The phone change is split across checkCanUpdate,
 * sendPhoneCaptcha and updatePhone, and nothing here ties them together, so any ordering is up to
 * the caller.
 */
package com.baidu.newbridge.mine.set.api;

import android.content.Context;

import com.baidu.crm.utils.ApkUtils;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.baidupush.request.param.BaiduPushParam;
import com.baidu.newbridge.mine.namecard.model.NameCardModel;
import com.baidu.newbridge.mine.set.model.CanUpdateModel;
import com.baidu.newbridge.mine.set.model.ConfigModel;
import com.baidu.newbridge.mine.set.model.MiniProCertModel;
import com.baidu.newbridge.mine.set.model.NameCardActiveModel;
import com.baidu.newbridge.mine.set.model.NameCardShareModel;
import com.baidu.newbridge.mine.set.model.PushSetModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.push.BdPushUtils;

import java.util.HashMap;
import java.util.Map;

public class NameCardInfoRequest extends AppRequest {

    static {
        // Runs once when the class loads, so every mapping exists before any instance issues a
        // request. The methods below pass only a parameter object, so its class is what selects
        // the path and the response type; a new endpoint needs its own parameter class registered
        // here.
        registerClass("名片信息", CardInfoParam.class, buildGatewayUrl("/aff/getCardInfo"), NameCardModel.class);
        // The full-field and custom-map updates share this path, so both reach updateCardInfo and
        // differ only in the shape of the body.
        registerClass("名片信息", UpdateCardInfoParam.class, buildGatewayUrl("/aff/updateCardInfo"), Void.class);
        registerClass("名片信息", UpdateCardInfoCustomParam.class, buildGatewayUrl("/aff/updateCardInfo"), Void.class);
        registerClass("名片信息", RequestCodeParam.class, buildGatewayUrl("/aff/sendPhoneCaptcha"), Void.class);
        registerClass("名片信息", UpdatePhoneParam.class, buildGatewayUrl("/aff/updatePhoneNumber"), Void.class);
        registerClass("名片信息", ConfigParam.class, buildGatewayUrl("/aff/config"), ConfigModel.class);
        registerClass("名片信息", CertEntParam.class, buildGatewayUrl("/aff/certEntMiniProgram"), Void.class);
        registerClass("名片信息", LoginNotifyParams.class, buildGatewayUrl("/aff/notify"), Void.class);
        registerClass("名片信息", ShareInfoParam.class, buildGatewayUrl("/aff/getCardMpParams"), NameCardShareModel.class);
        registerClass("名片信息", MiniProCertParam.class, buildGatewayUrl("/aff/isEntMiniProgramCert"), MiniProCertModel.class);
        registerClass("名片信息", CanUpdatePhoneParam.class, buildGatewayUrl("/aff/canModifyPhoneNumber"), CanUpdateModel.class);
        // The only entry registered under a different label string.
        registerClass("名片拉新活动", NameCardActiveParam.class, buildGatewayUrl("/act1/isShowAct"), NameCardActiveModel.class);
        // The only path built with buildApiUrl instead of buildGatewayUrl.
        registerClass("名片信息", PushSetParams.class, buildApiUrl("/im/common/getVoiceDocuAndUrlByBrand"), PushSetModel.class);

    }

    public NameCardInfoRequest(Context context) {
        super(context);
    }

    /**
     * 查询是否可以修改手机号
     */
    public void checkCanUpdate(NetworkRequestCallBack<CanUpdateModel> callBack) {
        CanUpdatePhoneParam param = new CanUpdatePhoneParam();
        // CanUpdatePhoneParam has no fields, so its class is all that picks the endpoint; the
        // answer arrives in the callback as CanUpdateModel.
        requestWithFlag(param, false, callBack);
    }

    /**
     * 请求小程序授权
     */
    public void requestCertEnt(NetworkRequestCallBack<Object> callBack) {
        CertEntParam param = new CertEntParam();
        requestWithFlag(param, false, callBack);
    }

    /**
     * 查询名片信息
     */
    public void requestCardInfo(NetworkRequestCallBack<NameCardModel> callBack) {
        CardInfoParam param = new CardInfoParam();
        requestWithFlag(param, false, callBack);
    }

    /**
     * 配置项目
     */
    public void requestConfig(NetworkRequestCallBack<ConfigModel> callBack) {
        ConfigParam param = new ConfigParam();
        requestWithFlag(param, false, callBack);
    }


    /**
     * 登录通知，结果不做处理
     */
    public void notifyLogin(String member_id) {
        BaiduPushParam param = new BaiduPushParam();
        param.param = BdPushUtils.getBindParam(NewBridgeApplication.context);
        Map<String, String> map = new HashMap<>();
        map.put("loginId", AccountUtils.getInstance().getAccountName());
        if (param.param != null) {
            map.putAll(param.param);
        }
        // type and status are the same fixed strings on every call; only member_id and version
        // vary, with version taken from ApkUtils.getVersionName.
        String version = ApkUtils.getVersionName();
        LoginNotifyParams notifyParams = new LoginNotifyParams();
        notifyParams.type = "1";
        notifyParams.status = "2";
        notifyParams.member_id = member_id;
        notifyParams.version = version;
        // Both callbacks are empty, so a failure is dropped silently and the caller gets no signal
        // either way; nothing should depend on this notice having reached the server.
        requestWithFlag(notifyParams, false, new NetworkRequestCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * 发送短信验证码
     */
    public void sendPhoneCaptcha(String phone, NetworkRequestCallBack<Void> callBack) {
        RequestCodeParam param = new RequestCodeParam();
        param.phone = phone;
        // The phone string is passed as given, with no format or null check here, so whatever the
        // caller supplies is what gets sent.
        requestDefault(param, callBack);
    }

    /**
     * 自定义字段更新
     */
    public void updateCardInfoCustom(String key, String value, NetworkRequestCallBack<Void> callBack) {
        UpdateCardInfoCustomParam param = new UpdateCardInfoCustomParam();
        // The parameter is a raw HashMap, so the field to change is named at call time; each call
        // puts one entry, e.g. key "jobTitle" with value "Sales" gives a one-entry map.
        param.put(key, value);
        requestDefault(param, callBack);
    }

    /**
     * 更新手机号
     */
    public void updatePhone(String phone, String captcha, NetworkRequestCallBack<Void> callBack) {
        UpdatePhoneParam param = new UpdatePhoneParam();
        // phone and captcha travel together in one body; nothing here checks them against the
        // number earlier given to sendPhoneCaptcha.
        param.captcha = captcha;
        param.phone = phone;
        requestDefault(param, callBack);
    }
}
