/*
 * Saves an edited contact through ContactApi and reports the outcome to a ContactEditLoadCallback,
 * storing any returned data version under the same per-user key that the contact refresh reads.
 */
package com.baidu.newbridge.contact.model;

import android.text.TextUtils;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.contact.api.ContactApi;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;

public class ContactEditRepository implements ContactEditSource {

    private ContactApi contactApi;

    public ContactEditRepository() {
        contactApi = new ContactApi(null);
    }

    @Override
    public void saveContactEditData(ContactEditModel contactEditModel, final ContactEditLoadCallback callback) {
        contactApi.saveContactEdit(contactEditModel, new NetworkRequestCallBack<ContactEditResultModel>() {
            @Override
            public void onFail(String message) {
                // The callback is called without a null check, so one must be supplied.
                callback.onDataNotAvailable(message);
            }

            @Override
            public void onSuccess(ContactEditResultModel result) {
                // A null result produces no callback at all; with a result, any non-empty version
                // is saved first and the caller is told afterwards.
                if (callback != null && result != null) {
                    if (!TextUtils.isEmpty(result.getDataVersion())) {
                        PreferencesUtil.putString("dataVersion" + AccountUtils.getInstance().getUserId(), result.getDataVersion());
                    }
                    callback.onDataFinish(result);
                }
            }
        });
    }
}
