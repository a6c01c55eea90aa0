/*
 * Request body that wraps one numeric contact id under param, which the field initializer creates.
 */
package com.baidu.newbridge.contact.api;

import com.baidu.newbridge.utils.KeepAttr;

public class ContactDetailParam implements KeepAttr {

    public Param param = new Param();

    public class Param implements KeepAttr {
        public long id;
    }
}
