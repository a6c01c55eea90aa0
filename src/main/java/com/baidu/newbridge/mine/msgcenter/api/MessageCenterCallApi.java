package com.baidu.newbridge.mine.msgcenter.api;

import android.content.Context;

import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class MessageCenterCallApi extends AppRequest {

    static {
        // Like the other /push endpoints, this uses the prefixed URL rather than the gateway URL.
        registerProtocol("消息中心", ReadAllMsgParam.class, buildPrefixedUrl("/push/batchUpdate"),
                Void.class);
    }

    public MessageCenterCallApi(Context context) {
        super(context);
    }

    /**
     * Marks every message of a single type as read. The list sent always holds exactly that one
     * type.
     */
    public void markAllRead(int type, NetworkRequestCallBack callBack) {
        ReadAllMsgParam param = new ReadAllMsgParam();
        param.msgTypeList.add(type);
        requestWithDefaultConfig(param, callBack);
    }
}
