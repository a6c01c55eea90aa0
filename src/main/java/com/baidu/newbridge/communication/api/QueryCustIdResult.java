/*
 * Holds a single numeric id, which stays 0 until assigned.
 */
package com.baidu.newbridge.communication.api;

import com.baidu.newbridge.utils.KeepAttr;

public class QueryCustIdResult implements KeepAttr {
    public long id;

    public QueryCustIdResult(){

    }
}
