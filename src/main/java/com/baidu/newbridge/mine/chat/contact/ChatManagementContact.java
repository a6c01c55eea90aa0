package com.baidu.newbridge.mine.chat.contact;

import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.mine.chat.model.ChatItemModel;
import com.baidu.newbridge.mine.chat.model.ChatManagementModel;
import com.baidu.newbridge.view.BaseView;

/**
 * ClassName: ChatManagementContact
 */
public interface ChatManagementContact {
    /**
     * View side of the auto-reply management screen, with one callback for each request result.
     */
    interface ChatManagementView extends BaseView<ChatManagementPresenter> {
        void showLoadingDialog();
        void dismissLoadingDialog();
        void showEmpty();
        void showError();
        void showToast(String message);
        void showReturnList(ChatManagementModel model);
        void showManagementData(ChatManagementModel model);
        void onSwitchUpdated();
        void onQuestionDeleted(ChatItemModel model);
        /**
         * Gets questionId and answerContent along with the response model, so the matching row can
         * be updated.
         */
        void onQuestionEdited(String questionId, String answerContent, ChatItemModel model);

        void onQuestionAdded(ChatItemModel model);

        void onRequestStart();

        void onRequestFinish();
    }

    /**
     * Declares nothing beyond BasePresenter.
     */
    interface ChatManagementPresenter extends BasePresenter {

    }
}
