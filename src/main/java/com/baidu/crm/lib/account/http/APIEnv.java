/*
 * Lists the four server environments the account API can target.
 */
package com.baidu.crm.lib.account.http;

public enum APIEnv {
    ONLINE,//线上
    OFFLINE,
    RD,
    PREONLINE,//预上线
}
