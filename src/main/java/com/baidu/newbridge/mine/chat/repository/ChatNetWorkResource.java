/*
 * Declares the six chat management operations and the callback types they report through. Every
 * request carries userId, sourceId, signInfo and t, and each method returns void, so results
 * arrive only through the callbacks, with retrofitError holding the failure text.
 */
package com.baidu.newbridge.mine.chat.repository;

import com.baidu.newbridge.mine.chat.model.ChatItemModel;
import com.baidu.newbridge.mine.chat.model.ChatManagementModel;

//接口 网络请求数据
public interface ChatNetWorkResource {
    void loadChatManagement(String userId, long sourceId, String signInfo, long t, ChatNetDataCallBack callback);

    void addOrEditQuestion(String userId, String intentionQuestion, String intentionAnswer, long sourceId, String signInfo, long t, ChatAddAndEditCallBack callBack);

    /**
     * Differs from addOrEditQuestion only by the item id, and reuses ChatAddAndEditCallBack for
     * its result.
     */
    void editQuestionItem(String userId, String id, String intentionQuestion, String intentionAnswer, long sourceId, String signInfo, long t, ChatAddAndEditCallBack callBack);

    void deleteQuestionItem(String userId, String id, long sourceId, String signInfo, long t, ChatDeleteCallBack callBack);

    void loadChatData(String userId, long sourceId, String signInfo, long t, ChatDataCallBack callBack);

    void setWelcomeSwitch(String userId, int welcomeSwitch, String welcomeWords, long sourceId, String signInfo, long t, ChatSwitchCallBack callBack);

    //    加载管理页数据
    interface ChatNetDataCallBack {
        void onSuccess(ChatManagementModel chatManagerSuccess);

        void onError(String retrofitError);
    }

    //    新建,编辑咨询问题
    interface ChatAddAndEditCallBack {
        void onSuccess(ChatItemModel addOrEditSuccess);

        void onError(String retrofitError);
    }

    //    删除咨询问题
    interface ChatDeleteCallBack {
        /**
         * Delete also reports a ChatItemModel on success, not a plain acknowledgement.
         */
        void onSuccess(ChatItemModel success);

        void onError(String retrofitError);
    }

    //    加载列表
    interface ChatDataCallBack {
        /**
         * Same shape as ChatNetDataCallBack; the repository uses it for the question list request.
         */
        void onSuccess(ChatManagementModel chatDataSuccess);

        void onError(String retrofitError);
    }

    //    开启关闭欢迎语
    interface ChatSwitchCallBack {
        /**
         * No data comes back, so the caller knows only the switch value and welcome text it sent.
         */
        void onSuccess();

        void onError(String retrofitError);
    }
}
