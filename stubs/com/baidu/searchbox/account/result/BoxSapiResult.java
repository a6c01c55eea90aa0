/*
 * Stand-in for com.baidu.searchbox.account.result.BoxSapiResult of the searchbox account SDK (a
 * sign-in service), which no registry serves: the result handed to a failed authorisation.
 */
package com.baidu.searchbox.account.result;

public class BoxSapiResult {
    public int resultCode;
    public String resultMsg;
}
