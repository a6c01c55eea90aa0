/*
 * Fetches one page of system messages for the logged-in user. When the class loads, a static block
 * binds SystemMessageListParam to its list URL and to the SystemMsgListModel reply type.
 * getSystemMessageList fills that parameter and sends it through requestDefault.
 */
package com.baidu.newbridge.mine.msgcenter.api;

import android.content.Context;

import com.baidu.newbridge.mine.msgcenter.model.SystemMessageListParam;
import com.baidu.newbridge.mine.msgcenter.model.SystemMsgListModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;

/**
 * 系统消息 request
 */
public class SystemMessageRequest extends AppRequest {
    static {
        registerClass("消息中心", SystemMessageListParam.class, buildApiUrl("/push/querylist"), SystemMsgListModel.class);
    }

    public SystemMessageRequest(Context context) {
        super(context);
    }

    /**
     * 获取系统消息列表
     */
    public void getSystemMessageList(String msgTypeList, int pageIndex, int pageSize, String lastDataTime, NetworkRequestCallBack netWorkCheck) {
        // When logged out, the method returns without sending a request and never calls the
        // callback.
        if (!AccountUtils.getInstance().isLogin()) {
            return;
        }
        SystemMessageListParam msgParam = new SystemMessageListParam();
        msgParam.msgTypeList = msgTypeList;
        msgParam.pageNo = String.valueOf(pageIndex);
        msgParam.pageSize = String.valueOf(pageSize);
        // lastDataTime is passed through as given, next to the page number and page size, which
        // are sent as strings.
        msgParam.lastDataTime = lastDataTime;
        requestDefault(msgParam, netWorkCheck);
    }
}
