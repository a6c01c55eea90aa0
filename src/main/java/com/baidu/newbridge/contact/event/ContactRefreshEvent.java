/*
 * Event wrapping one ContactRefreshModel, reachable through the public field or through the
 * getter, which returns the stored reference.
 */
package com.baidu.newbridge.contact.event;

import com.baidu.newbridge.contact.model.ContactRefreshModel;

public class ContactRefreshEvent {
    public ContactRefreshModel refreshModel;

    public ContactRefreshEvent(ContactRefreshModel refreshModel) {
        this.refreshModel = refreshModel;
    }

    public ContactRefreshModel getRefreshModel() {
        return refreshModel;
    }
}
