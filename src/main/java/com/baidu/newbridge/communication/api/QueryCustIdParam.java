/*
 * Builds a request whose nested param, created by the constructor, holds a list of passport ids.
 */
package com.baidu.newbridge.communication.api;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;

public class QueryCustIdParam implements KeepAttr {
    public CustParam param;

    public QueryCustIdParam() {
        param = new CustParam();
    }

    public class CustParam implements KeepAttr {
        public ArrayList<String> passportIdList;
        public int passportIdEncodeFlag = 1;    //1：passportId 已加密

        public CustParam() {
            // Starts empty rather than null, so callers can add ids straight away.
            passportIdList = new ArrayList<>();
        }
    }
}
