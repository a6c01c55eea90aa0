// Stand-in for com.baidu.swan.game.ad.downloader.config.DownloadConfig (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.config;

public class DownloadConfig {

    public boolean getDbController() { return false;
    }

    public Object getThreadCount() { return null;
    }
}
