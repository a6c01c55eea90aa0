/*
 * A process-wide singleton loads the player core on demand. When the core is already loaded, the
 * listener hears of success at once; otherwise the install runs with the app context and reports
 * to the listener.
 */
package com.baidu.newbridge.live.imp.haokan.player;

import android.util.Log;

import com.baidu.cyberplayer.sdk.CyberPlayerManager;
import com.baidu.searchbox.common.runtime.AppRuntime;

/**
 * Installs the player engine once; later calls report the ready engine to their listener.
 */
public class HkVideoManager {

    private static final HkVideoManager INSTANCE = new HkVideoManager();

    public static HkVideoManager getInstance() {
        return INSTANCE;
    }

    /**
     * timeOut and from are only logged; they do not change how the install runs.
     */
    public void initPlayer(CyberPlayerManager.InstallListener listener, int timeOut, String from) {
        Log.d("HkVideoManager", "initPlayer from " + from + " timeOut " + timeOut);
        if (CyberPlayerManager.isCoreLoaded()) {
            if (listener != null) {
                // Reported as a system install labelled "system", whatever way the core was first
                // loaded.
                listener.onInstallSuccess(CyberPlayerManager.INSTALL_TYPE_SYSTEM, "system");
            }
            return;
        }
        CyberPlayerManager.install(AppRuntime.getAppContext(), null, listener);
    }
}
