/*
 * Implements the contact detail data source on top of ContactApi, turning its network callbacks
 * into the source's own load callbacks. Detail loading, adding a contact and session creation each
 * wrap the API callback, while the blacklist call passes the caller's callback straight through.
 * After a successful add, it stores the returned data version under the per-user key that
 * ContactApi.refreshContacts reads.
 */
package com.baidu.newbridge.contact.model;

import android.text.TextUtils;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.contact.api.ContactApi;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;

public class ContactDetailRepository implements ContactDetailSource {

    private ContactApi contactApi;

    public ContactDetailRepository() {
        // Built with a null context, so the API gets no Context from this repository.
        contactApi = new ContactApi(null);
    }

    @Override
    public void getContactDetailData(long contactId, final ContactDetailLoadCallback callback) {
        contactApi.getContactDetail(contactId, new NetworkRequestCallBack() {

            @Override
            public void onFail(String message) {
                // A null callback is allowed here, and the outcome is then dropped.
                if (callback != null) {
                    callback.onDataNotAvailable(message);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    // The raw callback delivers an Object; the cast relies on ContactApi
                    // registering ContactDetailParam with ContactDetailModel.
                    callback.onDataFinish((ContactDetailModel) data);
                }
            }
        });
    }

    @Override
    public void changeBlack(int dragBlackListWay, String passportIdStr, String id, NetworkRequestCallBack callBack) {
        contactApi.dragIntoBlackList(dragBlackListWay, passportIdStr, id, callBack);
    }

    @Override
    public void getSessionId(String fromId, String toId, String fromName, String fromHeadPic, String toName, String toHeadPic, final GetSessionLoadCallback callback) {
        this.contactApi.createChat(fromId, toId, fromName, fromHeadPic, toName, toHeadPic, new NetworkRequestCallBack<SessionResultModel>() {
            @Override
            public void onFail(String message) {
                // Neither branch checks for null, so getSessionId needs a non-null callback.
                callback.onDataNotAvailable(message);
            }

            @Override
            public void onSuccess(SessionResultModel model) {
                callback.onDataFinish(model);
            }
        });
    }

    @Override
    public void addContact(long contactId, final ContactDetailSource.SuccessLoadCallback callback) {
        this.contactApi.addContact(contactId, new NetworkRequestCallBack<ContactAddNewModel>() {
            @Override
            public void onFail(String message) {
                if (callback != null) {
                    callback.onDataNotAvailable(message);
                }
            }

            @Override
            public void onSuccess(ContactAddNewModel result) {
                // The version is stored only when the result carries a non-empty one, so an empty
                // version never overwrites the saved one; the callback fires either way.
                if (result != null && !TextUtils.isEmpty(result.getDataVersion())) {
                    PreferencesUtil.putString("dataVersion" + AccountUtils.getInstance().getUserId(), result.getDataVersion());
                }
                if (callback != null) {
                    callback.onDataFinish();
                }
            }
        });
    }
}
