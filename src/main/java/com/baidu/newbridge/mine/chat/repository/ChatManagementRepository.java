/*
 * Connects the chat management screens to ChatApi requests: each method passes its arguments
 * unchanged to one api call and wraps the caller's typed callback in a NetworkRequestCallBack. On
 * success the untyped result is cast to ChatItemModel or ChatManagementModel before being handed
 * on, and on failure the error text is forwarded. The methods share only the api field, which each
 * repository instance creates for itself.
 */
package com.baidu.newbridge.mine.chat.repository;

import com.baidu.newbridge.mine.chat.api.ChatApi;
import com.baidu.newbridge.mine.chat.model.ChatItemModel;
import com.baidu.newbridge.mine.chat.model.ChatManagementModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class ChatManagementRepository implements ChatNetWorkResource {
    /**
     * Public and non-final, so other code can replace the request instance this repository sends
     * through.
     */
    public ChatApi api = new ChatApi(null);//创建网络请求实例

    @Override
    //新建咨询问题
    public void addOrEditQuestion(String userId, String intentionQuestion, String intentionAnswer, long sourceId, String signInfo, long t, final ChatAddAndEditCallBack callBack) {
        api.addQuestion(userId, intentionQuestion, intentionAnswer, sourceId, signInfo, t, new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object data) {
                // A null result produces no callback at all, so the caller gets neither onSuccess
                // nor onError; the callback is not null-checked here, so it must be non-null.
                if (data != null) {
                    // Throws ClassCastException if the api hands back a result of another type.
                    ChatItemModel chatItemModel = (ChatItemModel) data;
                    callBack.onSuccess(chatItemModel);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                // A null error message is dropped, so onError fires only when there is text.
                if (errorMessage != null)
                    callBack.onError(errorMessage);
            }
        });
    }

    @Override
    public void loadChatManagement(String userId, long sourceId, String signInfo, long t, final ChatNetDataCallBack callBack) {
        api.getWelcomeSwitchInit(userId, sourceId, signInfo, t, new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Unlike the question methods, this one tolerates a null callback on both paths.
                if (data != null && callBack != null) {
                    callBack.onSuccess((ChatManagementModel) data);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                // The message is forwarded even when it is null.
                if (callBack != null)
                    callBack.onError(errorMessage);
            }
        });
    }

    @Override
    //编辑咨询问题
    public void editQuestionItem(String userId, String id, String intentionQuestion, String intentionAnswer, long sourceId, String signInfo, long t, final ChatAddAndEditCallBack callBack) {
        // Handled like addOrEditQuestion, but the item id is passed along as well, and the same
        // callback type serves both.
        api.editQuestion(userId, id, intentionQuestion, intentionAnswer, sourceId, signInfo, t, new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    ChatItemModel chatItemModel = (ChatItemModel) data;
                    callBack.onSuccess(chatItemModel);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                if (errorMessage != null)
                    callBack.onError(errorMessage);
            }
        });
    }

    @Override
    public void deleteQuestionItem(String userId, String id, long sourceId, String signInfo, long t, final ChatDeleteCallBack callBack) {
        api.deleteQuestion(userId, id, sourceId, signInfo, t, new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object data) {
                // As with add and edit, a null result or a null error message produces no
                // callback.
                if (data != null) {
                    ChatItemModel chatItemModel = (ChatItemModel) data;
                    callBack.onSuccess(chatItemModel);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                if (errorMessage != null)
                    callBack.onError(errorMessage);
            }
        });
    }
    @Override
    public void loadChatData(String userId, long sourceId, String signInfo, long t, final ChatDataCallBack callBack) {
        api.getQuestionList(userId, sourceId, signInfo, t, new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Success assumes a non-null callback, while the failure path below checks for
                // null.
                if (data != null) {
                    ChatManagementModel chatManagermentInfo = (ChatManagementModel) data;
                    callBack.onSuccess(chatManagermentInfo);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                if (callBack != null)
                    callBack.onError(errorMessage);
            }
        });
    }

    @Override
    public void setWelcomeSwitch(String userId, int welcomeSwitch, String welcomeWords, long sourceId, String signInfo, long t, final ChatSwitchCallBack callBack) {
        api.updateWelcomeSwitch(userId, welcomeSwitch, welcomeWords, sourceId, signInfo, t, new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Reports success whatever data holds, null included, because no model is handed
                // to the caller.
                callBack.onSuccess();
            }

            @Override
            public void onFail(String errorMessage) {
                // Forwards the message as it is, null included, with no null check on the
                // callback.
                callBack.onError(errorMessage);
            }
        });
    }
}
