// Stand-in for the live plugin's streamer entry (outside SDK): the calls the old plugin manager makes.
package com.baidu.searchbox.live.interfaces.entry;

import android.content.Context;

public interface ILiveShowMasterEntry {
    void createLiveRoom(Context context, String roomTitle);

    void openAdminListPage(Context context);

    void openForbiddenListPage(Context context);

    void openRealAuthPage(Context context, String authKey, String authSource);

    boolean isArSdkLoaded();

    void loadArSdk(ArSdkLoadCallback callback);

    interface ArSdkLoadCallback {
        void onProgress(int curProgress, int maxProgress);

        void onResult(boolean result, String message);
    }
}
