/*
 * Relays AR SDK load progress and the final result, unchanged, to the LiveNpsArLoadCallback in
 * loadCallback. That field must be set before either method runs, or the call throws a
 * NullPointerException.
 */
package com.baidu.searchbox.live.nps;

import com.baidu.searchbox.live.interfaces.entry.ILiveShowMasterEntry;

class ArSdkLoadForwarder implements ILiveShowMasterEntry.ArSdkLoadCallback {
    public LiveNpsArLoadCallback loadCallback;

    @Override
    public void onProgress(int curProgress, int maxProgress) {
        this.loadCallback.onProgress(curProgress,maxProgress);
    }

    @Override
    public void onResult(boolean result, String message) {
        this.loadCallback.onResult(result,message);
    }
}
