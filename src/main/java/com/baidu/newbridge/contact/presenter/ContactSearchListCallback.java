/*
 * Routes a contact-list load result to the search presenter's view: the data goes to
 * showListResult and an error message goes to showErrorMessage. presenter has to be assigned
 * before either callback runs, since both read presenter.view.
 */
package com.baidu.newbridge.contact.presenter;

import com.baidu.newbridge.contact.model.ContactListModel;
import com.baidu.newbridge.contact.repository.ContactMainSource;

/**
 * Forwards contact list results to the view of the search presenter.
 */
class ContactSearchListCallback implements ContactMainSource.ContactListLoadCallback {
    public ContactMainSearchPresenter presenter;

    @Override
    public void onDataLoaded(ContactListModel listData) {
        presenter.view.showListResult(listData);
    }

    @Override
    public void onDataNotAvailable(String error) {
        presenter.view.showErrorMessage(error);
    }
}
