/*
 * Request body for fetching a contact list: param holds a refresh flag that defaults to false,
 * plus lastTime and lastId values that are zero until set.
 */
package com.baidu.newbridge.contact.api;

import com.baidu.newbridge.utils.KeepAttr;

public class ContactListParam implements KeepAttr {

    public Param param = new Param();

    public class Param implements KeepAttr{
        public boolean refresh = false;
        public long lastTime;
        public long lastId;
    }
}
