// Stand-in for com.baidu.swan.game.ad.downloader.model.DownloadParams (the mini-program engine's game-ad module, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.model;

import org.json.JSONException;
import org.json.JSONObject;

/** What an ad download is about: the apk's address and its package; toJson() is what the download handler gets. */
public class DownloadParams {
    public enum SwanAppDownloadType {
        TYPE_START_DOWNLOAD, TYPE_PAUSE_DOWNLOAD, TYPE_INSTALL_APP
    }

    public String url;
    public String packageName;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("name", packageName);
        } catch (JSONException e) {
            // the keys are fixed strings: nothing to report
        }
        return json;
    }
}
