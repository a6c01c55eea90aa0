/*
 * Declares an asynchronous source of contact lists, with a full load and an incremental load that
 * each report either a ContactListModel or a message through ContactListLoadCallback.
 */
package com.baidu.newbridge.contact.repository;

import com.baidu.newbridge.contact.model.ContactListModel;

public interface ContactMainSource {

    void loadContactList(ContactListLoadCallback callback);

    /**
     * Takes a time value and an id alongside the callback, and reports the same way as the full
     * load.
     */
    void loadContactListIncrement(long lastTime, long lastId, ContactListLoadCallback callback);

    
    interface ContactRefreshCallback {
    
    }
    
    interface ContactListLoadCallback {
        
        void onDataLoaded(ContactListModel contactListModel);
        
        void onDataNotAvailable(String msg);
    }
}
