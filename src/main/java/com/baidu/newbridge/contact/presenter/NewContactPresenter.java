/*
 * Adds a single contact and starts an incremental contact sync for the current account.
 * requestNewContact calls ContactApi.addContact and shows either the result model or a toast.
 * start reads the last sync time and id saved for this user and asks ContactNetRepository for the
 * changes since then, telling the view only about failures.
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

    public ContactApi contactApi;

    public NewContactPresenter(ContactMainContract.NewView view) {
        this.view = view;
        // Created once with a null argument and reused for every add request from this presenter.
        contactApi = new ContactApi(null);
    }

    @Override
    public void requestNewContact(long id) {
        view.showProgressDialog();
        contactApi.addContact(id, new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object responseBody) {
                view.dismissProgressDialog();
                // A null body only closes the dialog; otherwise the body is cast to
                // ContactAddNewModel, so the API has to deliver that type.
                if (responseBody != null) {
                    ContactAddNewModel resultModel = (ContactAddNewModel) responseBody;
                    view.showAddResult(resultModel);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                // The default handling runs first, then the dialog closes and the message is shown
                // as a toast.
                super.onFail(errorMessage);
                view.dismissProgressDialog();
                view.showToast(errorMessage);
            }
        });
    }

    @Override
    public void start() {
        // Resume point is stored per account, e.g. "lastTime_" plus getUserId(), as ContactNetRepository writes it; both values are 0
        // when never stored.
        long lastTime = PreferencesUtil.getLong("lastTime_" + AccountUtils.getInstance().getUserId(), 0);
        long lastId = PreferencesUtil.getLong("lastId_" + AccountUtils.getInstance().getUserId(), 0);
        // lastTime and lastId go together as the resume point of the increment request.
        ContactNetRepository.getInstance().loadContactListIncrement(lastTime, lastId, new ContactMainSource.ContactListLoadCallback() {
            @Override
            public void onDataLoaded(ContactListModel listData) {
            }

            @Override
            public void onDataNotAvailable(String error) {
                view.showError(error);
            }
        });
    }
}
