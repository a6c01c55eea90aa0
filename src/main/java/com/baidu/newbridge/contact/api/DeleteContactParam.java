/*
 * Request body that carries a single numeric contact id under param, zero until set.
 */
package com.baidu.newbridge.contact.api;

import com.baidu.newbridge.utils.KeepAttr;

public class DeleteContactParam implements KeepAttr {

    public ContactParam param = new ContactParam();

    public class ContactParam implements KeepAttr{
        public long id;
    }
}
