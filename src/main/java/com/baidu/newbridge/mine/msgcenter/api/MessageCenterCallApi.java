/*
 * Sends message-center requests: marking all messages of one type as read, and paging through the
 * customer call list. The static block registers each parameter class with its endpoint and
 * response model.
 */
package com.baidu.newbridge.mine.msgcenter.api;

import android.content.Context;

import com.baidu.newbridge.mine.msgcenter.model.CustomerCallModel;
import com.baidu.newbridge.mine.msgcenter.model.MsgCallParam;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class MessageCenterCallApi extends AppRequest {

    static {
        registerClass("消息中心", ReadAllMsgParam.class, buildPrefixedUrl("/push/batchUpdate"),
                Void.class);
        registerClass("消息中心", MsgCallParam.class, buildPrefixedUrl("/push/queryCallList"),
                CustomerCallModel.class);
    }

    public MessageCenterCallApi(Context context) {
        super(context);
    }

    /**
     * Sends a list holding only the given type; the response is registered as Void, so the
     * callback carries no model.
     */
    public void markAllRead(int type, NetworkRequestCallBack callBack) {
        ReadAllMsgParam param = new ReadAllMsgParam();
        param.msgTypeList.add(type);
        requestDefault(param, callBack);
    }

    /**
     * One page (pages from 1, 20 calls each) of the customer calls, newest first.
     */
    public void requestCallList(int page, NetworkRequestCallBack<CustomerCallModel> callBack) {
        MsgCallParam param = new MsgCallParam();
        param.pageNo = page;
        // With the size fixed at 20, page 3 covers the 41st to 60th newest calls.
        param.pageSize = 20;
        param.sort = "callTime";
        param.order = "desc";
        requestDefault(param, callBack);
    }
}
