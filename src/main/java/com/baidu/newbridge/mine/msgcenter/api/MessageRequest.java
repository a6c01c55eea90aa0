/*
 * Sends the message-center network calls: reading one inquiry message, paging the inquiry list,
 * marking and deleting messages, and fetching call numbers for a lead. A static block runs once
 * when the class loads. It pairs each parameter class with an endpoint URL and a reply type. Each
 * public method then fills one parameter object and passes it, with the caller's callback, to
 * requestDefault or requestWithFlag from AppRequest. Messages are addressed by dispId when a real
 * one is given, otherwise by msgId.
 */
package com.baidu.newbridge.mine.msgcenter.api;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.newbridge.inquiry.model.CallModel;
import com.baidu.newbridge.inquiry.model.InquiryPhoneModel;
import com.baidu.newbridge.mine.msgcenter.model.CallParam;
import com.baidu.newbridge.mine.msgcenter.model.FeedbackModel;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerItemModel;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerListModel;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerParam;
import com.baidu.newbridge.mine.msgcenter.model.InquiryPhoneListParam;
import com.baidu.newbridge.mine.msgcenter.model.InquiryPhoneParam;
import com.baidu.newbridge.mine.msgcenter.model.MessageDeleteParam;
import com.baidu.newbridge.mine.msgcenter.model.MessageDetailParam;
import com.baidu.newbridge.mine.msgcenter.model.MessageMarkParam;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MessageRequest extends AppRequest {

    static {
        // Registration happens before any instance exists, so each parameter type is bound by the
        // time a request is sent. Each entry gives a group label, the parameter class, a URL and
        // the type the reply is read as.
        registerClass("消息中心", MessageDetailParam.class, buildGatewayUrl("/aff/clueDetail"), InquiryManagerItemModel.class);
        registerClass("消息中心", InquiryManagerParam.class, buildGatewayUrl("/aff/clueList"), InquiryManagerListModel.class);
        registerClass("消息中心", MessageMarkParam.class, buildApiUrl("/push/update"), String.class);
        registerClass("消息中心", MessageDeleteParam.class, buildApiUrl("/push/delete"), String.class);
        registerClass("消息中心", CallParam.class, buildGatewayUrl("/aff/getInquiryPhone"), CallModel.class);
        registerClass("消息中心", InquiryPhoneParam.class, buildGatewayUrl("/aff/getvirtualNumber"), InquiryPhoneModel.class);
        // A generic List<String> cannot be passed as a Class, so a Gson TypeToken captures it as a
        // Type instead.
        registerType("消息中心", InquiryPhoneListParam.class, buildGatewayUrl("/aff/getvirtualTelaList"), new TypeToken<List<String>>() {
        }.getType());
    }

    public MessageRequest(Context context) {
        super(context);
    }

    /**
     * Only dispId is set on the parameter, and the reply arrives in the callback as a CallModel.
     */
    public void requestCall(String dispId, NetworkRequestCallBack<CallModel> callBack) {
        CallParam callParam = new CallParam();
        callParam.dispId = dispId;
        requestWithFlag(callParam, false, callBack);
    }

    public void requestFeedback(String dispId, NetworkRequestCallBack<FeedbackModel> callBack) {
    }

    /**
     * 删除消息
     *
     * @param msgId      消息id
     * @param dispId     线索id
     * @param netWorkReq
     */
    public void deleteMessage(String msgId, String dispId, NetworkRequestCallBack<String> netWorkReq) {
        MessageDeleteParam deleteParam = new MessageDeleteParam();
        // A dispId of "-1", null or empty counts as no lead, so msgId is sent instead; otherwise
        // only dispId is set. For example, dispId "-1" with msgId "42" sends msgId "42" and leaves
        // dispId unset.
        if (!"-1".equals(dispId) && !TextUtils.isEmpty(dispId)) {
            deleteParam.dispId = dispId;
        } else {
            deleteParam.msgId = msgId;
        }
        requestDefault(deleteParam, netWorkReq);
    }


    /**
     * 获取消息详情
     *
     * @param msgId        消息id
     * @param clueId       线索id
     * @param netWorkCheck
     */
    public void getMessageDetail(long msgId, String clueId, NetworkRequestCallBack netWorkCheck) {
        // When no user is logged in, the method returns at once. No request is made and the
        // callback is never called, so callers must not wait on it.
        if (!AccountUtils.getInstance().isLogin()) {
            return;
        }
        MessageDetailParam detailParam = new MessageDetailParam();
        if (!"-1".equals(clueId) && !TextUtils.isEmpty(clueId)) {
            detailParam.dispId = clueId;
        } else {
            // The numeric id is sent as text, so 42 becomes "42". This happens only when clueId is
            // "-1", null or empty.
            detailParam.msgId = String.valueOf(msgId);
        }
        requestDefault(detailParam, netWorkCheck);
    }


    /**
     * 获取留言列表
     *
     * @param pageIndex
     * @param pageSize
     * @param netWorkCheck
     */
    public void getInquiryManagerList(String msgTypeList, int pageIndex, int pageSize, String lastDataTime, NetworkRequestCallBack netWorkCheck) {
        // Returns silently when logged out, the same way getMessageDetail does.
        if (!AccountUtils.getInstance().isLogin()) {
            return;
        }
        InquiryManagerParam managerParam = new InquiryManagerParam();
        managerParam.msgTypeList = msgTypeList;
        // Page number and size are sent as strings exactly as given. This method does not check
        // their range.
        managerParam.pageNo = String.valueOf(pageIndex);
        managerParam.pageSize = String.valueOf(pageSize);
        requestDefault(managerParam, netWorkCheck);
    }

    /**
     * telA and the lead, inquiry and bill ids are sent as given, and the reply arrives as an
     * InquiryPhoneModel.
     */
    public void getInquiryPhone(String telA, String clueId, String inquiryId, String billId, NetworkRequestCallBack<InquiryPhoneModel> netWorkReq) {
        InquiryPhoneParam queryParam = new InquiryPhoneParam();
        queryParam.telA = telA;
        queryParam.dispId = clueId;
        queryParam.inquiryId = inquiryId;
        queryParam.billId = billId;

        requestWithFlag(queryParam, false, netWorkReq);
    }


    public void getInquiryPhoneList(NetworkRequestCallBack<List<String>> netWorkReq) {
        requestWithFlag(new InquiryPhoneListParam(), false, netWorkReq);
    }

    public void markMessage(String msgId, String clueId, NetworkRequestCallBack<String> netWorkCheck) {
        MessageMarkParam markParam = new MessageMarkParam();
        // Chooses between dispId and msgId with the same rule as deleteMessage, but sends through
        // requestWithFlag with false instead of requestDefault.
        if (!"-1".equals(clueId) && !TextUtils.isEmpty(clueId)) {
            markParam.dispId = clueId;
        } else {
            markParam.msgId = msgId;
        }
        requestWithFlag(markParam, false, netWorkCheck);
    }
}
