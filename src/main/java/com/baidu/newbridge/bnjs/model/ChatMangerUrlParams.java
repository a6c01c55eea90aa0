package com.baidu.newbridge.bnjs.model;

import com.baidu.crm.utils.ApkUtils;
import com.baidu.newbridge.mine.chat.model.ChatMangerConstant;
import com.baidu.newbridge.utils.KeepAttr;
import com.baidu.newbridge.utils.OAIDUtils;
import com.baidu.newbridge.utils.function.APP;
import com.baidu.newbridge.utils.user.AccountUtils;

/**
 * Every value is read once, in the constructor. A later login, logout or org switch is not
 * reflected, so build a new instance whenever the current values are needed.
 */
public class ChatMangerUrlParams implements KeepAttr {
    /**
     * 来源ID
     */
    private String fromId;
    /**
     * 应用版本
     */
    private String appVersion;
    /**
     * Android
     */
    private String appOsType;

    /**
     * token
     */
    private String token;

    /**
     * 组织id
     */
    private String orgId;

    /**
     * 机器码
     */
    private String deviceNo;

    /**
     * app类型
     */
    private String appId;

    public ChatMangerUrlParams() {
        this.fromId = AccountUtils.getInstance().getUserId();
        this.appVersion = ApkUtils.getVersionName();
        this.appOsType = "Android";
        this.token = AccountUtils.getInstance().getToken();
        this.orgId = AccountUtils.getInstance().getUcId();
        this.deviceNo = OAIDUtils.getDeviceId();

        // appId is set only by whether this is the main app, and holds chatChannelId or APP_ID
        // as a decimal string.
        if (APP.isMainApp()) {
            this.appId = String.valueOf(ChatMangerConstant.chatChannelId);
        } else {
            this.appId = String.valueOf(ChatMangerConstant.APP_ID);
        }
    }
}
