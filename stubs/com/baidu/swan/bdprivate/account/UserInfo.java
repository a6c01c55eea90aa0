// Stand-in for com.baidu.swan.bdprivate.account.UserInfo (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.bdprivate.account;

/** The account's display name (a) and portrait (b). */
public class UserInfo {
    public String a;
    public String b;
}
