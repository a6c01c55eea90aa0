/*
 * Request body whose nested param holds one dataVersion string, which stays null until a caller
 * sets it.
 */
package com.baidu.newbridge.contact.api;

import com.baidu.newbridge.utils.KeepAttr;

public class ContactListRefreshParam implements KeepAttr {

    public Param param = new Param();

    public class Param implements KeepAttr{
        public String dataVersion;
    }
}
