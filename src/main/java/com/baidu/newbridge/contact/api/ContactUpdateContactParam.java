/*
 * Request body holding one numeric contact id under param, the same shape as ContactDetailParam.
 */
package com.baidu.newbridge.contact.api;

import com.baidu.newbridge.utils.KeepAttr;

public class ContactUpdateContactParam implements KeepAttr {

    public Param param = new Param();

    public class Param implements KeepAttr{
        public long id;
    }
}
