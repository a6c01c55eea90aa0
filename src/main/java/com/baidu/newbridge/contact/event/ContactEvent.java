/*
 * Event that carries a list of contact items; the public field and getData return the same stored
 * reference.
 */
package com.baidu.newbridge.contact.event;

import com.baidu.newbridge.contact.model.ContactItemModel;

import java.util.List;

public class ContactEvent {
    public List<ContactItemModel> contacts;

    public ContactEvent(List<ContactItemModel> contacts) {
        this.contacts = contacts;
    }

    public List<ContactItemModel> getData() {
        return contacts;
    }
}
