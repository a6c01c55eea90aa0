/*
 * Loads the full contact list from the network repository when started and passes it to the view,
 * with a progress dialog shown during the request. On failure it shows the error as a toast and
 * switches to the empty view.
 */
package com.baidu.newbridge.contact.presenter;

import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.contact.contract.ContactMainContract;
import com.baidu.newbridge.contact.model.ContactListModel;
import com.baidu.newbridge.contact.repository.ContactMainSource;
import com.baidu.newbridge.contact.repository.ContactNetRepository;

public class ContactMainContentPresenter implements ContactMainContract.MainContentPresenter {

    public ContactMainContract.MainContentView view;
    public ContactNetRepository netRepository;

    public ContactMainContentPresenter(ContactMainContract.MainContentView view,
                                       ContactNetRepository netRepository) {
        this.view = view;
        this.netRepository = netRepository;
    }

    @Override
    public void start() {
        loadContactList();
    }

    public final void loadContactList() {
        view.showProgressDialog();
        netRepository.loadContactList(new ContactMainSource.ContactListLoadCallback() {
            @Override
            public void onDataLoaded(ContactListModel data) {
                // Only a non-null result is shown and closes the dialog.
                if (null != data) {
                    view.showContactList(data);
                    view.dismissProgressDialog();
                }
            }

            @Override
            public void onDataNotAvailable(String error) {
                // The error text gets a fixed prefix and is shown as a long toast before the empty
                // view appears.
                ToastUtil.showLongToast("错误:" + error);
                view.showEmptyView();
            }
        });
    }

}
