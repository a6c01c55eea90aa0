/*
 * Builds and sends the IM-related requests of the communication feature. A static block, run once
 * when the class is initialized, pairs each parameter class with an endpoint path and a response
 * type. Each request method then creates the matching param object and fills it from the passed
 * session model, the current account (token, user id, uc id) and the caller's values. It hands
 * that object, with the caller's callback, to one of the inherited request helpers. Image sending
 * differs: it uploads the file first and turns the upload result into a file-info object for the
 * caller.
 */
package com.baidu.newbridge.communication.api;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.newbridge.communication.model.AddCustModel;
import com.baidu.newbridge.communication.model.AddPhoneNumModel;
import com.baidu.newbridge.communication.model.AskModel;
import com.baidu.newbridge.communication.model.ChatAssistModel;
import com.baidu.newbridge.communication.model.ChatFileInfo;
import com.baidu.newbridge.communication.model.ChatSendModel;
import com.baidu.newbridge.communication.model.ChatStatusChangeParam;
import com.baidu.newbridge.communication.model.ChatUnReadCountModel;
import com.baidu.newbridge.communication.model.ChatXunWenModel;
import com.baidu.newbridge.communication.model.ImInfoModel;
import com.baidu.newbridge.communication.model.ImInquiryStatusModel;
import com.baidu.newbridge.communication.model.IsAddCustModel;
import com.baidu.newbridge.communication.model.MsgUnReadGroupModel;
import com.baidu.newbridge.communication.model.PrivateCallModel;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.communication.model.SessionModel;
import com.baidu.newbridge.communication.upload.ChatUploadImg;
import com.baidu.newbridge.communication.upload.model.GetFileUrlModel;
import com.baidu.newbridge.communication.upload.model.UploadFileData;
import com.baidu.newbridge.net.BridgeRequest;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The request methods pass the helpers only a param object and a callback, so the param's class is
 * what links a call to an endpoint registered below.
 */
public class CommunicationRequest extends AppRequest {

    public CommunicationRequest(Context context) {
        super(context);
    }

    static {
        // This block runs once at class initialization, so these mappings are in place before any
        // method below sends a request. Every entry uses the same group label as its first
        // argument.
        registerClass("沟通IM", SessionListParam.class, buildApiUrl("/im/chat/listByPage"), SessionModel.class);
        registerClass("沟通IM", NewSessionListParam.class, buildApiUrl("/im/chat/pollLeastest"), SessionModel.class);
        // A Gson TypeToken subclass keeps the generic element type, which a plain Class object
        // would lose to erasure. That is why this endpoint and the customer-id query use
        // registerType instead of registerClass.
        Type unReadGroupListType = new TypeToken<ArrayList<MsgUnReadGroupModel>>() {
        }.getType();
        registerType("沟通IM", MsgUnReadGroupParam.class, buildApiUrl("/push/queryUnreadCountByGroup"), unReadGroupListType);
        // History and poll responses are registered with String as their response type, not with a
        // model class as most other entries are.
        registerClass("沟通IM", ChatHistoryListParam.class, buildApiUrl("/im/chat/messages"), String.class);
        // Void is used for the read, operate, enter and status-change endpoints, whose replies are
        // mapped to no model.
        registerClass("沟通IM", ChatReadParam.class, buildApiUrl("/im/chat/agent/read"), Void.class);
        registerClass("沟通IM", ChatSendParam.class, buildApiUrl("/im/chat/sendMsg"), ChatSendModel.class);
        registerClass("沟通IM", ChatPollParam.class, buildApiUrl("/im/chat/pollMsg"), String.class);
        registerClass("沟通IM", ChatOperateParam.class, buildApiUrl("/im/chat/operate"), Void.class);

        // The customer endpoints follow: the added check, add, save phone, id query and
        // contact-way lookup. Of these, only the id query is registered with a list type.
        registerClass("沟通IM", IsAddCustParam.class, buildApiUrl("/bizcrm/acg/isAddCust"), IsAddCustModel.class);
        registerClass("沟通IM", AddCustParam.class, buildApiUrl("/bizcrm/acg/addCustByMessage"), AddCustModel.class);
        registerClass("沟通IM", AddPhoneNumParam.class, buildApiUrl("/bizcrm/acg/saveCustMobilePhone"), AddPhoneNumModel.class);
        Type queryType = new TypeToken<ArrayList<QueryCustIdResult>>() {
        }.getType();
        registerType("沟通IM", QueryCustIdParam.class, buildApiUrl("/bizcrm/acg/queryCustBaseByPassportId"), queryType);
        registerClass("沟通IM", RequestPrivateCallParam.class, buildApiUrl("/bizcrm/acg/queryCustContactWayByPassportId"), PrivateCallModel.class);
        registerClass("沟通IM", ChatEnterParams.class, buildApiUrl("/im/chat/enter"), Void.class);
        registerClass("沟通IM", ChatUnReadCountParam.class, buildApiUrl("/im/chat/queryImUnreadCount"), ChatUnReadCountModel.class);
        // Most entries use buildApiUrl. This one uses buildGatewayUrl, and the inquiry, ask-data
        // and chat-assist entries use buildAltGatewayUrl.
        registerClass("沟通IM", ChatInfoParam.class, buildGatewayUrl("/aff/getUnreadImDetail"), ImInfoModel.class);
        registerClass("沟通IM", ImInquiryStatusParam.class, buildAltGatewayUrl("/appapi/inquiry/imStatus"), ImInquiryStatusModel.class);
        registerClass("沟通IM", ImXunWenParam.class, buildApiUrl("/im/leavecard/canSend"), ChatXunWenModel.class);
        registerClass("沟通IM", AskDataParam.class, buildAltGatewayUrl("/appapi/clue/web_ask_data"), AskModel.class);
        registerClass("沟通IM", ChatAssistParam.class, buildAltGatewayUrl("/appapi/member/getchatassist"), ChatAssistModel.class);
        registerClass("沟通IM", ChatStatusChangeParam.class, buildApiUrl("/im/msg/changeSessionStatus"), Void.class);

    }

    /**
     * Unread counts of the message types given (ids joined by commas), one group per type.
     */
    public void queryUnreadCountByGroup(String msgTypeList, NetworkRequestCallBack<ArrayList<MsgUnReadGroupModel>> callBack) {
        // No account fields are added; the string is passed through as given. For example, "1,3"
        // names two types, giving two groups.
        MsgUnReadGroupParam param = new MsgUnReadGroupParam();
        param.msgTypeList = msgTypeList;
        requestDefault(param, callBack);
    }

    /**
     * add cust by passportIdStr
     */
    public void addCustByPassportId(String passportId, NetworkRequestCallBack callBack) {
        // The method returns before building anything when the id is empty or lacks the "ENCD_"
        // prefix. In that case the callback is never invoked. isAddCust, queryCustId and
        // requestPrivateCall use the same guard.
        if (TextUtils.isEmpty(passportId) || !passportId.startsWith("ENCD_")) {
            return;
        }
        AddCustParam param = new AddCustParam();
        param.param.passportIdStr = passportId;
        // The uc id of the logged-in account travels with the passport id here, while isAddCust
        // sends only the passport id.
        param.param.ucId = AccountUtils.getInstance().getUcId();
        requestDefault(param, callBack);
    }

    /**
     * Nothing is checked here: the id and phone go into the request as given, and the call is sent
     * unconditionally.
     */
    public void addMobilePhone(long id, String phone, NetworkRequestCallBack callBack) {
        AddPhoneNumParam param = new AddPhoneNumParam();
        param.param.id = id;
        param.param.mobilePhone = phone;
        requestDefault(param, callBack);
    }

    /**
     * This method shares ChatOperateParam and its endpoint with startSession and pauseSession;
     * only op differs (-20 here, 10 to start, 20 to pause). The ids come from the session model,
     * the token from the current account and the time stamp from the caller.
     */
    public void endSession(SessionListModel sessionModel, long timeStamp, NetworkRequestCallBack callBack) {
        ChatOperateParam param = new ChatOperateParam();
        param.reqParam.appId = "1000000001";
        param.reqParam.op = -20;
        param.reqParam.sessionId = sessionModel.getSessionId();
        param.reqParam.fromId = sessionModel.getFromId();
        param.reqParam.toId = sessionModel.getToId();
        param.reqParam.token = AccountUtils.getInstance().getToken();
        param.reqParam.timeStamp = timeStamp;
        requestDefault(param, callBack);
    }

    /**
     * Unlike the other session calls, the token and from id come from the caller instead of the
     * account. The nested RegParam is built separately and attached through setReqParam.
     */
    public void changeChatStatus(String sessionId, String fromId, String token, int chatFlag, NetworkRequestCallBack<Void> callback) {
        ChatStatusChangeParam param = new ChatStatusChangeParam();
        ChatStatusChangeParam.RegParam regParam = new ChatStatusChangeParam.RegParam();
        regParam.setAppId("1000000001");
        regParam.setSessionId(sessionId);
        regParam.setChatFlag(chatFlag);
        regParam.setToken(token);
        regParam.setFromId(fromId);
        param.setReqParam(regParam);
        requestDefault(param, callback);
    }

    /**
     * Only the session id is sent. The flag is fixed at false, as in the other lookups;
     * getUnreadImInfo is the one that lets the caller choose it.
     */
    public void getChatAssist(String sid, NetworkRequestCallBack<ChatAssistModel> networkRequestCallBack) {
        final ChatAssistParam chatAssistParam = new ChatAssistParam();
        chatAssistParam.sessionId = sid;
        requestWithFlag(chatAssistParam, false, networkRequestCallBack);
    }

    /**
     * A null callback is passed and nothing is returned, so neither success nor failure reaches
     * the caller. Every identifier, including appId as a long, comes from the caller.
     */
    public void enterChat(String fromId, String toId, String sessionId, long appId,
                          String token, long timeStamp) {
        ChatEnterParams enterParams = new ChatEnterParams();
        enterParams.param.fromId = fromId;
        enterParams.param.toId = toId;
        enterParams.param.sessionId = sessionId;
        enterParams.param.appId = appId;
        enterParams.param.token = token;
        enterParams.param.timeStamp = timeStamp;
        requestDefault(enterParams, null);
    }

    /**
     * The body is the same as in endSession and pauseSession except that op is 10.
     */
    public void startSession(SessionListModel sessionModel, long timeStamp, NetworkRequestCallBack callBack) {
        ChatOperateParam param = new ChatOperateParam();
        param.reqParam.appId = "1000000001";
        param.reqParam.op = 10;
        param.reqParam.sessionId = sessionModel.getSessionId();
        param.reqParam.fromId = sessionModel.getFromId();
        param.reqParam.toId = sessionModel.getToId();

        param.reqParam.token = AccountUtils.getInstance().getToken();
        param.reqParam.timeStamp = timeStamp;
        requestDefault(param, callBack);
    }

    /**
     * fromId and orgId come from the logged-in account rather than the session model, unlike in
     * polling, and hisTrail uses getAllHisTrail. msgId, reqId, orderType and pageSize come from
     * the caller and pick the page. The BridgeRequest from requestSimple is returned, so the
     * caller holds a handle on the running request.
     */
    public BridgeRequest getChatHistory(Context context, SessionListModel sessionModel, String msgId, long reqId, long timeStamp, String orderType, int pageSize,
                                        NetworkRequestCallBack callBack) {
        ChatHistoryListParam param = new ChatHistoryListParam();
        param.chatParam.appId = "1000000001";
        param.chatParam.extInfo = sessionModel.getExtInfo();
        param.chatParam.fromId = AccountUtils.getInstance().getUserId();
        param.chatParam.orgId = AccountUtils.getInstance().getUcId();
        param.chatParam.hisTrail = sessionModel.getAllHisTrail();
        param.chatParam.msgId = msgId;
        param.chatParam.orderType = orderType;
        param.chatParam.pageSize = pageSize;
        param.chatParam.reqId = reqId;
        param.chatParam.sessionId = sessionModel.getSessionId();
        param.chatParam.token = AccountUtils.getInstance().getToken();
        param.chatParam.toId = sessionModel.getToId();
        param.chatParam.timeStamp = timeStamp;
        return requestSimple(param, callBack);
    }

    /**
     * This only fixes pageSize to 20, the same page size pollChatMessages uses, and forwards
     * everything else unchanged.
     */
    public BridgeRequest getLatestChatHistory(Context context, SessionListModel sessionModel, String msgId, long reqId, long timeStamp, String orderType,
                                              NetworkRequestCallBack callBack) {
        int pageSize = 20;
        return getChatHistory(context, sessionModel, msgId, reqId, timeStamp, orderType, pageSize, callBack);
    }

    /**
     * 获取未读IM详情
     */
    public void getUnreadImInfo(String token, boolean flag, NetworkRequestCallBack<ImInfoModel> networkRequestCallBack) {
        // The token comes from the caller, and the flag is passed through unchanged instead of the
        // false used by the other lookups.
        final ChatInfoParam imInfoParam = new ChatInfoParam();
        imInfoParam.token = token;
        requestWithFlag(imInfoParam, flag, networkRequestCallBack);
    }

    /**
     * 检测向我询价是否有效
     */
    public void getImInquiryStatus(String dispId, NetworkRequestCallBack<ImInquiryStatusModel> networkRequestCallBack) {
        // Only dispId is sent, and no account fields are set here.
        final ImInquiryStatusParam imInfoParam = new ImInquiryStatusParam();
        imInfoParam.dispId = dispId;
        requestWithFlag(imInfoParam, false, networkRequestCallBack);
    }

    /**
     * check whether cust is added
     */
    public void isAddCust(String passportId, NetworkRequestCallBack callBack) {
        // This is the same "ENCD_" guard as in addCustByPassportId: rejected ids return without
        // any callback.
        if (TextUtils.isEmpty(passportId) || !passportId.startsWith("ENCD_")) {
            return;
        }
        IsAddCustParam param = new IsAddCustParam();
        param.param.passportIdStr = passportId;
        requestWithFlag(param, false, callBack);
    }

    /**
     * Unlike history, fromId is taken from the session model, and no orgId or hisTrail is set. The
     * page size is fixed at 20. The returned BridgeRequest lets the caller keep track of the poll.
     */
    public BridgeRequest pollChatMessages(Context context, SessionListModel sessionModel, String msgId, long reqId, long timeStamp,
                                          NetworkRequestCallBack callBack) {
        ChatPollParam param = new ChatPollParam();
        param.param.appId = "1000000001";
        param.param.extInfo = sessionModel.getExtInfo();
        param.param.fromId = sessionModel.getFromId();
        param.param.msgId = msgId;
        param.param.pageSize = 20;
        param.param.reqId = reqId;
        param.param.sessionId = sessionModel.getSessionId();
        param.param.token = AccountUtils.getInstance().getToken();
        param.param.toId = sessionModel.getToId();
        param.param.timeStamp = timeStamp;
        return requestWithFlagAlt(param, false, callBack);
    }

    /**
     * This always asks for the first page (startNo 1, 20 entries). The caller passes the add and
     * delete offsets, and the time stamp is taken at call time rather than from the caller.
     */
    public BridgeRequest pollNewSessions(boolean filterRenoo, long addLastOffset, long delLastOffset, NetworkRequestCallBack callBack) {
        NewSessionListParam param = new NewSessionListParam();
        param.page.pageSize = 20;
        param.page.startNo = 1;
        param.condition.appId = "1000000001";
        param.condition.fromId = AccountUtils.getInstance().getUserId();
        param.condition.orgId = AccountUtils.getInstance().getUcId();
        param.condition.token = AccountUtils.getInstance().getToken();
        param.condition.timeStamp = System.currentTimeMillis();
        param.condition.addLastOffset = addLastOffset;
        param.condition.delLastOffset = delLastOffset;
        // When filterRenoo is false, type is not assigned and keeps whatever default the condition
        // object has.
        if (filterRenoo) {
            param.condition.type = 4;
        }
        return requestWithFlagAlt(param, false, callBack);
    }

    /**
     * query base info by passportIdStr
     */
    public void queryCustId(String passportId, NetworkRequestCallBack callBack) {
        // The same "ENCD_" guard applies, so rejected ids get no callback.
        if (TextUtils.isEmpty(passportId) || !passportId.startsWith("ENCD_")) {
            return;
        }
        QueryCustIdParam param = new QueryCustIdParam();
        // The single passport id is wrapped in the param's list, so a one-element query receives
        // the list type registered above.
        param.param.passportIdList.add(passportId);
        requestWithFlag(param, false, callBack);
    }

    public BridgeRequest queryUnreadCount(NetworkRequestCallBack<ChatUnReadCountModel> networkRequestCallBack) {
        ChatUnReadCountParam chatUnReadCountParam = new ChatUnReadCountParam();
        // The fixed id string is parsed to int: 1000000001 is below Integer.MAX_VALUE
        // (2147483647), so parseInt succeeds. The account fields come from AccountUtils, and the
        // time stamp is the current time.
        chatUnReadCountParam.reqParam.appId = Integer.parseInt("1000000001");
        chatUnReadCountParam.reqParam.token = AccountUtils.getInstance().getToken();
        chatUnReadCountParam.reqParam.orgId = AccountUtils.getInstance().getUcId();
        chatUnReadCountParam.reqParam.fromId = AccountUtils.getInstance().getUserId();
        chatUnReadCountParam.reqParam.timeStamp = System.currentTimeMillis();
        return requestWithFlagAlt(chatUnReadCountParam, false, networkRequestCallBack);
    }

    public void markChatRead(SessionListModel sessionModel, String msgId, long reqId, long timeStamp, NetworkRequestCallBack callBack) {
        ChatReadParam param = new ChatReadParam();
        // Integer.valueOf yields a boxed value that is auto-unboxed into the int appId, which is
        // the same range case as in queryUnreadCount.
        param.chatParam.appId = Integer.valueOf("1000000001");
        param.chatParam.extInfo = sessionModel.getExtInfo();
        // fromId and orgId come from the logged-in account, while session id, to id and extInfo
        // come from the session model.
        param.chatParam.fromId = AccountUtils.getInstance().getUserId();
        param.chatParam.msgId = msgId;
        param.chatParam.reqId = reqId;
        param.chatParam.orgId = AccountUtils.getInstance().getUcId();
        param.chatParam.sessionId = sessionModel.getSessionId();
        param.chatParam.token = AccountUtils.getInstance().getToken();
        param.chatParam.toId = sessionModel.getToId();
        param.chatParam.timeStamp = timeStamp;
        requestDefault(param, callBack);
    }

    /**
     * get private call phone number
     */
    public void requestPrivateCall(String passportId, NetworkRequestCallBack callBack) {
        // Ids that are empty or lack the "ENCD_" prefix return early without any callback.
        if (TextUtils.isEmpty(passportId) || !passportId.startsWith("ENCD_")) {
            return;
        }
        RequestPrivateCallParam param = new RequestPrivateCallParam();
        param.param.passportId = passportId;
        requestWithFlag(param, false, callBack);
    }

    /**
     * 请求会话列表
     */
    public BridgeRequest getSessionList(boolean filterRenoo, NetworkRequestCallBack<SessionModel> networkRequestCallBack) {
        // This delegates with filterReply set to false, so onlyNoReply is never set on this path.
        return querySessionList(filterRenoo, false, networkRequestCallBack);
    }

    public BridgeRequest querySessionList(boolean filterRenoo, boolean filterReply, NetworkRequestCallBack<SessionModel> networkRequestCallBack) {
        final SessionListParam param = new SessionListParam();
        // This requests one page of up to 100 sessions from page 1, five times the 20 used by
        // pollNewSessions.
        param.page.pageSize = 100;
        param.page.startNo = 1;
        param.condition.appId = "1000000001";
        param.condition.orgId = AccountUtils.getInstance().getUcId();
        param.condition.fromId = AccountUtils.getInstance().getUserId();
        param.condition.token = AccountUtils.getInstance().getToken();
        param.condition.timeStamp = System.currentTimeMillis();
        // onlyNoReply becomes 1 only when filterReply is set. type becomes 4 only when filterRenoo
        // is set. A flag left false leaves its field unassigned.
        if (filterReply) {
            param.condition.onlyNoReply = 1;
        }
        if (filterRenoo) {
            param.condition.type = 4;
        }
        return requestWithFlagAlt(param, false, networkRequestCallBack);
    }

    public BridgeRequest sendChatMessage(SessionListModel sessionModel, long reqId, long timeStamp, int msgType, String content, NetworkRequestCallBack callBack) {
        ChatSendParam param = new ChatSendParam();
        // Integer.valueOf is unboxed into the int appId, and 1000000001 fits in an int.
        param.param.appId = Integer.valueOf("1000000001");
        param.param.chatType = sessionModel.getChatType();
        param.param.fromId = sessionModel.getFromId();
        param.param.fromName = sessionModel.getFromName();
        // This uses getHisTrail, not the getAllHisTrail that history requests send.
        param.param.hisTrail = sessionModel.getHisTrail();
        param.param.msgBody = content;
        param.param.msgType = msgType;
        param.param.reqId = reqId;
        param.param.sessionId = sessionModel.getSessionId();
        param.param.token = AccountUtils.getInstance().getToken();
        param.param.toId = sessionModel.getToId();
        // toName is the session's display name, while fromName is read from the session model
        // directly.
        param.param.toName = sessionModel.getDisplayName();
        param.param.timeStamp = timeStamp;
        // This returns the BridgeRequest from requestDefault, which the other requestDefault
        // callers in this class discard.
        return requestDefault(param, callBack);
    }

    public void pauseSession(SessionListModel sessionModel, long timeStamp, NetworkRequestCallBack callback) {
        ChatOperateParam param = new ChatOperateParam();
        param.reqParam.appId = "1000000001";
        // op 20 marks the pause; the rest of the body matches endSession and startSession.
        param.reqParam.op = 20;
        param.reqParam.sessionId = sessionModel.getSessionId();
        param.reqParam.fromId = sessionModel.getFromId();
        param.reqParam.toId = sessionModel.getToId();
        param.reqParam.token = AccountUtils.getInstance().getToken();
        param.reqParam.timeStamp = timeStamp;
        requestDefault(param, callback);
    }

    /**
     * 发送图片消息
     */
    public void sendImageMessage(SessionListModel sessionModel, String file, long timeStamp,
                                 final NetworkRequestCallBack callBack) {
        // The upload runs through ChatUploadImg. Its callback is wrapped so the caller receives a
        // ChatFileInfo built from the upload result instead of the raw GetFileUrlModel.
        ChatUploadImg uploadImg = new ChatUploadImg();
        uploadImg.setCallBack(new NetworkRequestCallBack<GetFileUrlModel>() {
            @Override
            public void onSuccess(GetFileUrlModel result) {
                // A null result is reported as a failure with a fixed message. When the caller
                // gave no callback, the result is dropped because there is no one to notify.
                if (callBack == null || result == null) {
                    if (callBack != null) {
                        callBack.onFail("数据异常");
                    }
                    return;
                }
                ChatFileInfo chatFileInfo = new ChatFileInfo();
                chatFileInfo.setFileUrl(result.getFileUrl());
                chatFileInfo.setAppId(result.getAppId());
                chatFileInfo.setFromId(result.getFromId());
                chatFileInfo.setToId(result.getToId());
                // The name passed on is not the local file name but "img" followed by the current
                // milliseconds, so it changes only with the clock.
                chatFileInfo.setOrigFileName("img" + System.currentTimeMillis());
                // The type code is converted to a String because that is what ChatFileInfo takes.
                chatFileInfo.setTypeCode(String.valueOf(result.getTypeCode()));
                chatFileInfo.setTypeName(result.getTypeName());
                callBack.onSuccess(chatFileInfo);
            }

            @Override
            public void onFail(String errMsg) {
                // Failures and progress updates are forwarded only when a callback was given;
                // otherwise they are ignored.
                if (callBack != null) {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onProgress(long total, long current, float progress) {
                if (callBack != null) {
                    callBack.onProgress(total, current, progress);
                }
            }
        });
        UploadFileData fileData = new UploadFileData();
        // File.getName keeps only the last path segment, so "/a/b/pic.jpg" gives fileName
        // "pic.jpg" while filePath keeps the full path. The time stamp is stored as text.
        File file1 = new File(file);
        fileData.fileName = file1.getName();
        fileData.filePath = file;
        fileData.toId = sessionModel.getToId();
        fileData.appId = "1000000001";
        fileData.fromId = sessionModel.getFromId();
        fileData.token = AccountUtils.getInstance().getToken();
        fileData.timeStamp = String.valueOf(timeStamp);
        uploadImg.startUpload(fileData);
    }

    /**
     * 查询询问后台返回数据
     */
    public void queryXunWen(SessionListModel sessionModel, int queryType, NetworkRequestCallBack<ChatXunWenModel> callBack) {
        ImXunWenParam param = new ImXunWenParam();
        param.reqParam.appId = "1000000001";
        param.reqParam.orgId = AccountUtils.getInstance().getUcId();
        param.reqParam.userId = AccountUtils.getInstance().getUserId();
        // userId and fromId both hold the current user id. toId and sessionId come from the
        // session model, and queryType is passed on as given by the caller.
        param.reqParam.fromId = AccountUtils.getInstance().getUserId();
        param.reqParam.toId = sessionModel.getToId();
        param.reqParam.sessionId = sessionModel.getSessionId();
        param.reqParam.queryType = queryType;
        requestDefault(param, callBack);
    }

}
