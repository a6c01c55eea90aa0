// Stand-in for com.baidu.swan.bdprivate.account.AccountUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.bdprivate.account;

import android.app.Application;

public class AccountUtils {

    public static boolean F(Application application) { return false;
    }
}
