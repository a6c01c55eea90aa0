/*
 * Presenter for new contacts. start() asks the shared network repository for an incremental
 * contact list, using the last time and last id saved for the current uid, and tells the view only
 * about failures. requestNewContact adds a contact by id through ContactApi, wrapped in a progress
 * dialog, and hands the view either the resulting ContactAddNewModel or the error code.
 */
package com.baidu.newbridge.contact.presenter;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.contact.api.ContactApi;
import com.baidu.newbridge.contact.contract.ContactMainContract;
import com.baidu.newbridge.contact.model.ContactAddNewModel;
import com.baidu.newbridge.contact.model.ContactListModel;
import com.baidu.newbridge.contact.repository.ContactMainSource;
import com.baidu.newbridge.contact.repository.ContactNetRepository;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;

public class NewContactPresenter implements ContactMainContract.NewPresenter {
    public ContactMainContract.NewView view;
    public ContactApi api;

    public NewContactPresenter(ContactMainContract.NewView view) {
        this.view = view;
        api = new ContactApi(null);
    }

    @Override
    public void start() {
        // Both keys end with the uid, so each user keeps a separate position; when nothing is
        // stored both default to 0, so a first run sends 0 and 0.
        long lastTime = PreferencesUtil.getLong("lastTime_"+ AccountUtils.getInstance().getUid(),0L);
        long lastId = PreferencesUtil.getLong("lastId_"+AccountUtils.getInstance().getUid(),0L);

        ContactNetRepository.getInstance().loadContactListIncrement(lastTime, lastId, new ContactMainSource.ContactListLoadCallback() {
            @Override
            public void onDataFinish(ContactListModel result) {

            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                view.showIncrementError(errorMsg);
            }
        });
    }

    @Override
    public void requestNewContact(long ids) {
        view.showProgressDialog();
        api.addContactById(ids, new NetworkRequestCallBack(){
            @Override
            public void onSuccess(Object result) {
                view.dismissProgressDialog();
                // A null result only dismisses the dialog; a non-null one is cast to
                // ContactAddNewModel.
                if (result != null){
                    view.onAddContactSuccess((ContactAddNewModel)result);
                }
            }

            @Override
            public void onFail(String errorCode) {
                // The base class's failure handling runs first; then the dialog is dismissed and
                // the error code goes to the view.
                super.onFail(errorCode);
                view.dismissProgressDialog();
                view.onAddContactFail(errorCode);
            }
        });
    }
}
