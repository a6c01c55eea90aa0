// Stand-in for com.baidu.swan.game.ad.downloader.model.DownloadParams (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.model;

public class DownloadParams {
    public static class SwanAppDownloadType {
    }

    public Object url;

    public String packageName;

    public Object toJson() { return null;
    }
}
