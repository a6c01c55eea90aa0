/*
 * Request body for the account edition check, carrying the account id.
 */
package com.baidu.newbridge.login.request;

import com.baidu.newbridge.utils.KeepAttr;

public class AccountTypeParam implements KeepAttr {
    public String acctId;

}
