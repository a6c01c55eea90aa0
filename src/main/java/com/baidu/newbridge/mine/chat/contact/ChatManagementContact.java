/*
 * Contract between the chat management screen and its presenter: the presenter adds no methods
 * beyond BasePresenter, so the view's callbacks make up the contract, reporting loaded data,
 * switch state, welcome updates and question add, edit and delete results.
 */
package com.baidu.newbridge.mine.chat.contact;

import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.mine.chat.model.ChatItemModel;
import com.baidu.newbridge.mine.chat.model.ChatManagementModel;
import com.baidu.newbridge.view.BaseView;

/**
 * ClassName: ChatManagementContact
 */
public interface ChatManagementContact {
    interface ChatManagementView extends BaseView<ChatManagementPresenter> {
        /**
         * Dialog pair for single actions, kept separate from the page-level loading and error
         * states below.
         */
        void showLoadingDialog();
        void dismissLoadingDialog();
        void onSwitchOpen();
        void onSwitchClose();
        void onInitDataLoaded(ChatManagementModel model);
        void onManagementDataLoaded(ChatManagementModel model);
        void onWelcomeSwitchUpdated();
        void onQuestionDeleted(ChatItemModel model);
        /**
         * Gets the submitted questionContent and answerContent along with the response model, whose
         * questionId finds the matching row to update.
         */
        void onQuestionEdited(String questionContent, String answerContent, ChatItemModel model);

        void onQuestionAdded(ChatItemModel model);

        void showPageLoading();

        /**
         * Receives a message string to show in place of the page content.
         */
        void showPageError(String message);

        void hidePageLoading();
    }

    interface ChatManagementPresenter extends BasePresenter {

    }
}
