/*
 * Wraps the chat welcome-message endpoints. The static block registers each params class with a
 * URL path and a response model, and each public method fills one params object and hands it to
 * requestDefault. Every request carries the caller's fromId, appId, token and timestamp, while
 * orgId is always read from the account's UC id instead of being passed in. Adding and editing a
 * question are registered to the same edit path and differ only in whether a questionId is set.
 */
package com.baidu.newbridge.mine.chat.api;

import android.content.Context;

import com.baidu.newbridge.mine.chat.model.ChatItemModel;
import com.baidu.newbridge.mine.chat.model.ChatManagementModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;

/**
 * chat-management
 */
public class ChatApi extends AppRequest {

    static {
        //获取自助应答设置
        AppRequest.registerClass("ChatApi", ChatManagementParams.class, AppRequest.buildApiUrl("/im/chat/welcome/switch/init"),
                ChatManagementModel.class);
        //获取欢迎语列表
        AppRequest.registerClass("ChatApi", ChatReturnListParams.class, AppRequest.buildApiUrl("/im/chat/welcome/list"),
                ChatManagementModel.class);
        //修改自助应答开关
        AppRequest.registerClass("ChatApi", ChatSwitchUpdateParams.class, AppRequest.buildApiUrl("/im/chat/welcome/switch/update"),
                Void.class);
        //编辑自动回复
        AppRequest.registerClass("ChatApi", ChatQuestEditParams.class, AppRequest.buildApiUrl("/im/chat/welcome/question/edit"),
                ChatItemModel.class);
        //添加欢迎语
        AppRequest.registerClass("ChatApi", ChatAddProblemParams.class, AppRequest.buildApiUrl("/im/chat/welcome/question/edit"),
                ChatItemModel.class);
        //删除欢迎语
        AppRequest.registerClass("ChatApi", ChatQuestionDeleteParams.class, AppRequest.buildApiUrl("/im/chat/welcome/question/delete"),
                ChatItemModel.class);
    }

    public ChatApi(Context context) {
        super(context);
    }

    /**
     * 修改供应商自助应答设置
     */

    public void updateWelcomeSwitch(String fromId, int welcomeSwitch, String welcomeWords, long appId, String token, long timeStamp, NetworkRequestCallBack requestCallBack) {
        ChatSwitchUpdateParams params = new ChatSwitchUpdateParams();
        params.param.fromId = fromId;
        // orgId comes from the logged-in account's UC id, unlike fromId, which the caller
        // supplies.
        params.param.orgId = AccountUtils.getInstance().getUcId();
        // The switch is an int flag sent exactly as given; the presenter passes its value through
        // unchanged.
        params.param.welcomeSwitch = welcomeSwitch;
        params.param.welcomeWords = welcomeWords;
        params.param.appId = appId;
        params.param.token = token;
        params.param.timeStamp = timeStamp;
        // The params class decides which URL and response type are used, through the registrations
        // in the static block; for this class the registered response type is Void.
        requestDefault(params, requestCallBack);
    }

    /**
     * 获取供应商自助应答设置
     */
    public void getWelcomeSwitchInit(String fromId, long appId, String token, long timeStamp, NetworkRequestCallBack requestCallBack) {
        ChatManagementParams params = new ChatManagementParams();
        params.param.fromId = fromId;
        params.param.appId = appId;
        params.param.token = token;
        params.param.orgId = AccountUtils.getInstance().getUcId();
        params.param.timeStamp = timeStamp;

        // The response is parsed as ChatManagementModel, the same model that the welcome-list
        // request registers.
        requestDefault(params, requestCallBack);
    }

    /**
     * 获取欢迎语列表
     */
    public void getQuestionList(String fromId, long appId, String token, long timeStamp, NetworkRequestCallBack requestCallBack) {
        ChatReturnListParams params = new ChatReturnListParams();
        params.param.fromId = fromId;
        params.param.appId = appId;
        params.param.orgId = AccountUtils.getInstance().getUcId();
        params.param.token = token;
        params.param.timeStamp = timeStamp;
        requestDefault(params, requestCallBack);
    }

    /**
     * 编辑欢迎语
     */
    public void editQuestion(String fromId, String questionContent, String answerContent, String questionId, long appId, String token, long timeStamp, NetworkRequestCallBack requestCallBack) {
        ChatQuestEditParams params = new ChatQuestEditParams();
        params.param.fromId = fromId;
        params.param.orgId = AccountUtils.getInstance().getUcId();
        params.param.questionContent = questionContent;
        params.param.answerContent = answerContent;
        // questionId identifies the existing entry; both the add and the edit params classes point
        // at the same edit path, and only editQuestion sets this field.
        params.param.questionId = questionId;
        params.param.appId = appId;
        params.param.token = token;
        params.param.timeStamp = timeStamp;
        requestDefault(params, requestCallBack);
    }

    /**
     * 添加欢迎语
     */
    public void addQuestion(String fromId, String questionContent, String answerContent, long appId, String token, long timeStamp, NetworkRequestCallBack requestCallBack) {
        // No questionId is set here, which makes this call an add even though it targets the same
        // edit path as editQuestion.
        ChatAddProblemParams params = new ChatAddProblemParams();
        params.param.fromId = fromId;
        params.param.orgId = AccountUtils.getInstance().getUcId();
        params.param.questionContent = questionContent;
        params.param.answerContent = answerContent;
        params.param.appId = appId;
        params.param.token = token;
        params.param.timeStamp = timeStamp;
        requestDefault(params, requestCallBack);
    }
    /**
     * 删除欢迎语
     */
    public void deleteQuestion(String fromId,String questionId,long appId,String token,long timeStamp,NetworkRequestCallBack requestCallBack){
        // Besides the shared identity fields, delete needs only the questionId; the response is
        // parsed as a ChatItemModel.
        ChatQuestionDeleteParams params = new ChatQuestionDeleteParams();
        params.param.fromId = fromId;
        params.param.orgId = AccountUtils.getInstance().getUcId();
        params.param.questionId = questionId;
        params.param.appId = appId;
        params.param.token = token;
        params.param.timeStamp = timeStamp;
        requestDefault(params, requestCallBack);
    }
}
