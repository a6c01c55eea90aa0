/*
 * Contract for syncing the account, given only an Android Context to work with.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import android.content.Context;

public interface IAccountSyncManager {
    void syncAccount(Context context);
}
