/*
 * Declares view and presenter pairs for the contact main screen, its content list and the
 * new-contact screen. The main view stops refresh and shows errors, list results and contacts, and
 * its presenter offers keyword search. The content view binds to that same search presenter, so
 * MainContentPresenter, which declares nothing of its own, backs none of the views here. The
 * new-contact presenter requests a contact by numeric id, and its view shows the add result,
 * errors, toasts and progress.
 */
package com.baidu.newbridge.contact.contract;

import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.contact.model.ContactAddNewModel;
import com.baidu.newbridge.contact.model.ContactItemModel;
import com.baidu.newbridge.contact.model.ContactListModel;
import com.baidu.newbridge.view.BaseView;

import java.util.List;

public interface ContactMainContract {
    interface MainView extends BaseView<MainPresenter> {
        void stopRefresh();

        void showErrorMessage(String msg);

        void showListResult(ContactListModel listModel);

        void showContacts(List<ContactItemModel> contacts);
    }

    interface MainPresenter extends BasePresenter {
        void search(String keyWord);
    }

    /**
     * Typed to MainPresenter, not MainContentPresenter, so it shares the presenter that offers
     * search.
     */
    interface MainContentView extends BaseView<MainPresenter> {
        void showProgressDialog();

        void dismissProgressDialog();

        void showEmptyView();

        void showContactList(ContactListModel listModel);
    }

    interface MainContentPresenter extends BasePresenter {
    }

    interface NewView extends BaseView<NewPresenter> {
        void showError(String msg);

        void showAddResult(ContactAddNewModel addNewModel);

        void showProgressDialog();

        void dismissProgressDialog();

        void showToast(String msg);
    }

    interface NewPresenter extends BasePresenter {
        void requestNewContact(long id);
    }
}
