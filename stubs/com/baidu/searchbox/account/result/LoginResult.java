/*
 * Stand-in for com.baidu.searchbox.account.result.LoginResult of the searchbox account SDK (a
 * sign-in service), which no registry serves: the base of the login result types.
 */
package com.baidu.searchbox.account.result;

public class LoginResult {
    public int resultCode;
    public String resultMsg;
}
