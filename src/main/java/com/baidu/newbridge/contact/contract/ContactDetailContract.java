/*
 * Defines the view and presenter pair for the contact detail screen. The presenter holds the
 * contact's data and answers the view's queries about ids, names, images, status, group items and
 * a changed flag. It also runs the actions: changing group or black state, starting a session and
 * adding to contacts. The view shows and hides a progress dialog, renders a ContactDetailModel,
 * opens a chat and reflects the black state as an int status.
 */
package com.baidu.newbridge.contact.contract;

import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.contact.model.ContactDetailModel;
import com.baidu.newbridge.contact.view.RoundCustomListView;
import com.baidu.newbridge.view.BaseView;

import java.util.List;

public interface ContactDetailContract {
    interface MainView extends BaseView<MainPresenter> {
        void showProgressDialog();

        void dismissProgressDialog();

        void openChat(String message);

        void setBlackState(int status);

        void showDetail(ContactDetailModel detailModel);
    }

    interface MainPresenter extends BasePresenter {
        String getPassportId();

        String getAvatar();

        boolean isChanged();

        String getEnterpriseName();

        boolean shouldShowFirstTip();

        boolean isStatusNormal();

        String getCustName();

        boolean isImSource();

        String getUid();

        String getHeadPhoto();

        void changeCustGroup(String contactId);

        void startSession();

        void markChanged();

        ContactDetailModel getDetailModel();

        List<RoundCustomListView.RoundListItemData> getGroupItems();

        /**
         * Same arguments, in the same order, as ContactApi.dragIntoBlackList.
         */
        void changeBlackState(int dragBlackListWay, String passportIdStr, String id);

        void addToContacts();
    }
}
