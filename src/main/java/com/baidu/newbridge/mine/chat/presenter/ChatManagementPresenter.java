/*
 * Connects the chat management screen to a ChatNetWorkResource. Each action reads the user id and
 * token from AccountUtils, uses the fixed ChatMangerConstant.APP_ID and the current time as the
 * timestamp, and shows a loading state. When the callback returns, the action hides that state and
 * passes the result to the view. start() makes the first page load with page-level loading and
 * error states, while the later actions use a loading dialog and show errors as toasts. Results
 * that arrive as null are dropped after the dialog is dismissed.
 */
package com.baidu.newbridge.mine.chat.presenter;

import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.mine.chat.contact.ChatManagementContact;
import com.baidu.newbridge.mine.chat.model.ChatItemModel;
import com.baidu.newbridge.mine.chat.model.ChatManagementModel;
import com.baidu.newbridge.mine.chat.model.ChatMangerConstant;
import com.baidu.newbridge.mine.chat.repository.ChatManagementRepository;
import com.baidu.newbridge.mine.chat.repository.ChatNetWorkResource;
import com.baidu.newbridge.utils.user.AccountUtils;

public class ChatManagementPresenter implements ChatManagementContact.ChatManagementPresenter {
    private ChatManagementContact.ChatManagementView view;
    /**
     * Each action creates this lazily if it is still null, but start() always replaces it with a
     * new ChatManagementRepository.
     */
    private ChatNetWorkResource repository;

    public ChatManagementPresenter(ChatManagementContact.ChatManagementView view) {
        this.view = view;
    }

    /**
     * Only switches the view's state; no request is sent until updateWelcomeSwitch is called.
     */
    public void onSwitchChanged(boolean isChecked) {
        if (isChecked) {
            view.onSwitchOpen();
        } else {
            view.onSwitchClose();
        }
    }

    public void loadManagement() {
        if(repository==null) {
            repository = new ChatManagementRepository();
        }
        String fromId = AccountUtils.getInstance().getUserId();
        String token = AccountUtils.getInstance().getToken();
        long appId = ChatMangerConstant.APP_ID;
        view.showLoadingDialog();
        // Each request is stamped with System.currentTimeMillis() at call time, so a repeated call
        // carries a new timestamp.
        repository.loadChatData(fromId, appId, token, System.currentTimeMillis(), new ChatNetWorkResource.ChatDataCallBack() {
            @Override
            public void onError(String amsg) {
                view.dismissLoadingDialog();
                // Unlike the add, edit and delete handlers, this shows the toast without first
                // checking the message for null.
                ToastUtil.showToast(amsg);
            }

            @Override
            public void onSuccess(ChatManagementModel chatManagementModel) {
                view.dismissLoadingDialog();
                // A null model only closes the dialog, and the view is not told that loading ended
                // without data.
                if (chatManagementModel != null) {
                    view.onManagementDataLoaded(chatManagementModel);
                }
            }
        });
    }

    public void updateWelcomeSwitch(int isOpen, String text) {
        if(repository==null) {
            repository = new ChatManagementRepository();
        }
        String fromId = AccountUtils.getInstance().getUserId();
        String token = AccountUtils.getInstance().getToken();
        long appId = ChatMangerConstant.APP_ID;
        view.showLoadingDialog();
        // isOpen goes to the repository as the int switch value, and text becomes the welcome
        // words.
        repository.setWelcomeSwitch(fromId, isOpen, text, appId, token, System.currentTimeMillis(), new ChatNetWorkResource.ChatSwitchCallBack() {
            @Override
            public void onError(String amsg) {
                view.dismissLoadingDialog();
                ToastUtil.showToast(amsg);
            }

            @Override
            public void onSuccess() {
                view.dismissLoadingDialog();
                // Success carries no body, so the view receives only a notification with no data.
                view.onWelcomeSwitchUpdated();
            }
        });
    }

    public void addQuestion(String questionContent, String answerContent) {
        if(repository==null) {
            repository = new ChatManagementRepository();
        }
        String fromId = AccountUtils.getInstance().getUserId();
        String token = AccountUtils.getInstance().getToken();
        long appId = ChatMangerConstant.APP_ID;
        view.showLoadingDialog();
        // addOrEditQuestion is given no questionId, so the repository receives only the question
        // and answer pair for a new entry.
        repository.addOrEditQuestion(fromId, questionContent, answerContent, appId, token, System.currentTimeMillis(), new ChatNetWorkResource.ChatAddAndEditCallBack() {
            @Override
            public void onError(String amsg) {
                view.dismissLoadingDialog();
                if(amsg!=null) {
                    ToastUtil.showToast(amsg);
                }
            }

            @Override
            public void onSuccess(ChatItemModel chatItemModel) {
                view.dismissLoadingDialog();
                if (chatItemModel != null) {
                    view.onQuestionAdded(chatItemModel);
                }
            }
        });
    }

    public void editQuestion(String questionContent,String answerContent,String questionId) {
        if(repository==null) {
            repository = new ChatManagementRepository();
        }
        String fromId = AccountUtils.getInstance().getUserId();
        String token = AccountUtils.getInstance().getToken();
        long appId = ChatMangerConstant.APP_ID;
        view.showLoadingDialog();
        repository.editQuestionItem(fromId, questionContent, answerContent, questionId, appId, token, System.currentTimeMillis(), new ChatNetWorkResource.ChatAddAndEditCallBack() {
            @Override
            public void onError(String amsg) {
                view.dismissLoadingDialog();
                if(amsg!=null) {
                    ToastUtil.showToast(amsg);
                }
            }

            @Override
            public void onSuccess(ChatItemModel chatItemModel) {
                view.dismissLoadingDialog();
                if (chatItemModel != null) {
                    // The view receives the content that was sent, not values read back from the
                    // response, together with the returned item.
                    view.onQuestionEdited(questionContent, answerContent, chatItemModel);
                }
            }
        });
    }

    public void deleteQuestion(String questionId) {
        if(repository==null) {
            repository = new ChatManagementRepository();
        }
        String fromId = AccountUtils.getInstance().getUserId();
        String token = AccountUtils.getInstance().getToken();
        long appId = ChatMangerConstant.APP_ID;
        view.showLoadingDialog();
        repository.deleteQuestionItem(fromId, questionId, appId, token, System.currentTimeMillis(), new ChatNetWorkResource.ChatDeleteCallBack() {
            @Override
            public void onError(String amsg) {
                view.dismissLoadingDialog();
                if(amsg!=null) {
                    ToastUtil.showToast(amsg);
                }
            }

            @Override
            public void onSuccess(ChatItemModel chatItemModel) {
                view.dismissLoadingDialog();
                if (chatItemModel != null) {
                    // The view receives the server's ChatItemModel rather than the questionId that
                    // was sent.
                    view.onQuestionDeleted(chatItemModel);
                }
            }
        });
    }

    @Override
    public void start() {
        // Always builds a new repository, discarding any that earlier calls created lazily.
        repository = new ChatManagementRepository();
        String fromId = AccountUtils.getInstance().getUserId();
        String token = AccountUtils.getInstance().getToken();
        long appId = ChatMangerConstant.APP_ID;
        // Unlike the other actions, this one shows page-level loading instead of the dialog.
        view.showPageLoading();
        repository.loadChatManagement(fromId, appId, token, System.currentTimeMillis(), new ChatNetWorkResource.ChatNetDataCallBack() {
            @Override
            public void onError(String amsg) {
                // On failure the page switches to its error state with the message, instead of
                // showing a toast.
                view.showPageError(amsg);
            }

            @Override
            public void onSuccess(ChatManagementModel chatManagementModel) {
                view.hidePageLoading();
                if (chatManagementModel != null) {
                    view.onInitDataLoaded(chatManagementModel);
                }
            }
        });

    }
}
