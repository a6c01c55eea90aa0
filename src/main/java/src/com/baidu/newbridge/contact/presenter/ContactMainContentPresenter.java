/*
 * Presenter for the contact list: start() shows a progress dialog and loads the list through the
 * repository. A non-null result is handed to the view before the dialog is dismissed. On failure
 * it shows a toast with a fixed prefix and the error message, then calls onLoadFailed on the view.
 */
package com.baidu.newbridge.contact.presenter;

import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.contact.contract.ContactMainContract;
import com.baidu.newbridge.contact.model.ContactListModel;
import com.baidu.newbridge.contact.repository.ContactMainSource;
import com.baidu.newbridge.contact.repository.ContactNetRepository;

public class ContactMainContentPresenter implements ContactMainContract.MainContentPresenter {
    public ContactMainContract.MainContentView view;
    public ContactNetRepository repository;

    public ContactMainContentPresenter(ContactMainContract.MainContentView view, ContactNetRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void start() {
        loadContactList();
    }

    public final void loadContactList(){
        view.showProgressDialog();
        repository.loadContactList(new ContactMainSource.ContactListLoadCallback() {
            @Override
            public void onDataFinish(ContactListModel result) {
                // Only a non-null result reaches the view.
                if (result != null){
                    view.showContactList(result);
                    view.dismissProgressDialog();
                }
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                ToastUtil.showToast("错误:"+errorMsg);
                view.onLoadFailed();
            }
        });
    }
}
