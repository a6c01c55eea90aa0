/*
 * Finishes an outside image load for a MarketNormalDialog: it clears waitingForLoad, then shows
 * the config parked during the wait on success, or cancels on failure. With nothing parked, it
 * only clears the flag and logs.
 */
package com.baidu.crm.marketdialog.dialog;

import android.content.Context;
import android.util.Log;

import com.baidu.crm.splash.utils.OnSplashResLoadListener;

@SuppressWarnings("all")
class NormalDialogLoadListener extends OnSplashResLoadListener {
    public MarketNormalDialog owner;
    public Context context;

    @Override
    public void onLoadSuccess(Object o) {
        owner.waitingForLoad = false;
        if (owner.pendingConfig != null) {
            owner.showMarketDialog(context, owner.pendingConfig);
        }
        Log.d("marketDialog", "-----onLoadSuccess----");
    }

    @Override
    public void onLoadFailed() {
        owner.waitingForLoad = false;
        if (owner.pendingConfig != null) {
            owner.cancel();
        }
        Log.d("marketDialog", "-----onLoadFail----");
    }
}
