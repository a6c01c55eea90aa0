// Stand-in for the video player engine's (cyberplayer) manager (outside SDK). No engine is installed here: install
// answers at once that the built-in (system) player is ready.
package com.baidu.cyberplayer.sdk;

import android.content.Context;

public class CyberPlayerManager {
    public static final int INSTALL_TYPE_SYSTEM = 0;
    private static boolean installed;

    public interface InstallListener {
        void onInstallSuccess(int installType, String version);

        void onInstallError(int installType, int errorType, String message);

        void onInstallProgress(int installType, int progress);
    }

    public static synchronized boolean isCoreLoaded() {
        return installed;
    }

    public static synchronized void install(Context context, String clientId, InstallListener listener) {
        installed = true;
        if (listener != null) {
            listener.onInstallSuccess(INSTALL_TYPE_SYSTEM, "system");
        }
    }
}
