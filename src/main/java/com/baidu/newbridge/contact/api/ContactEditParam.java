/*
 * Request body that carries a whole ContactEditModel as its param.
 */
package com.baidu.newbridge.contact.api;

import com.baidu.newbridge.contact.model.ContactEditModel;
import com.baidu.newbridge.utils.KeepAttr;

public class ContactEditParam implements KeepAttr {

    /**
     * Unlike the sibling params, it has no initializer, so it stays null until assigned.
     */
    public ContactEditModel param;
}
