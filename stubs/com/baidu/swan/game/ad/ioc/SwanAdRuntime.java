// Stand-in for com.baidu.swan.game.ad.ioc.SwanAdRuntime (the mini-program engine's game-ad module, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.ioc;

import android.content.Context;

import com.baidu.swan.game.ad.downloader.interfaces.IDownloadCallback;
import com.baidu.swan.game.ad.downloader.model.DownloadParams;

import org.json.JSONObject;

public class SwanAdRuntime {
    /** The host's handler of ad app downloads. */
    public interface DownloadHandler {
        boolean handleDownload(Context context, JSONObject params, DownloadParams.SwanAppDownloadType type,
                               IDownloadCallback callback);
    }

    /** Ads are not served to this host: it has no download handler. */
    public static DownloadHandler getDownloadHandler() {
        return null;
    }
}
