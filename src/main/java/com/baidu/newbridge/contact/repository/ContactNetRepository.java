/*
 * Fetches contacts from the server through ContactApi, either in full or onward from a saved
 * lastTime/lastId position. On success it stores the new position and data version in preferences
 * under keys tied to the current user id. It then gives the model to the caller and starts an
 * asynchronous database write through ContactDBRepository. A full load replaces the whole local
 * table, while an incremental load only inserts or replaces the returned rows.
 */
package com.baidu.newbridge.contact.repository;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.contact.api.ContactApi;
import com.baidu.newbridge.contact.model.ContactListModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;

/**
 * 从网路获取数据,成功后修改到本地数据库中
 */
public class ContactNetRepository implements ContactMainSource {

    public ContactApi api;
    public static ContactNetRepository instance;

    public ContactNetRepository() {
        // The API object is built with a null context and is shared by both load methods.
        this.api = new ContactApi(null);
    }

    public static ContactNetRepository getInstance() {
        if (instance == null) {
            instance = new ContactNetRepository();
        }
        return instance;
    }

    /**
     * 全量加载联系人列表
     */
    @Override
    public void loadContactList(final ContactListLoadCallback callback) {
        api.getContactList(new NetworkRequestCallBack() {

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // The callback is used here without a null check, so callers must pass one.
                callback.onDataNotAvailable(errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                if (callback != null) {
                    ContactListModel contactListModel = (ContactListModel) o;
                    // Key formats differ: for user id 42 the keys are lastTime_42, lastId_42 and
                    // dataVersion42, with no underscore in the last one.
                    PreferencesUtil.putLong("lastTime_" + AccountUtils.getInstance().getUserId(), contactListModel.getLastTime());
                    PreferencesUtil.putLong("lastId_" + AccountUtils.getInstance().getUserId(), contactListModel.getLastId());
                    PreferencesUtil.putString("dataVersion" + AccountUtils.getInstance().getUserId(), contactListModel.getDataVersion());
                    // The caller is told before the database write starts, and that write runs in
                    // the background. Reading the database right away may still return the old
                    // rows.
                    callback.onDataLoaded(contactListModel);
                    //存储到数据库中存储数据
                    ContactDBRepository.getInstance().replaceAllContacts(contactListModel.getContactItemModels());
                }
            }
        });
    }

    /**
     * 增量加载联系人列表
     */
    @Override
    public void loadContactListIncrement(long lastTime, long lastId, final ContactListLoadCallback callback) {
        api.loadMoreContacts(lastTime, lastId, new NetworkRequestCallBack() {
            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                callback.onDataNotAvailable(errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                // Unlike the full load, this success path has no null check on the callback.
                ContactListModel contactListModel = (ContactListModel) o;
                PreferencesUtil.putLong("lastTime_" + AccountUtils.getInstance().getUserId(), contactListModel.getLastTime());
                PreferencesUtil.putLong("lastId_" + AccountUtils.getInstance().getUserId(), contactListModel.getLastId());
                PreferencesUtil.putString("dataVersion" + AccountUtils.getInstance().getUserId(), contactListModel.getDataVersion());
                callback.onDataLoaded(contactListModel);
                // Merges by key into the stored rows rather than replacing the table.
                ContactDBRepository.getInstance().insertContacts(contactListModel.getContactItemModels());
            }
        });
    }
}
