// Stand-in for com.baidu.swan.game.ad.downloader.model.DownloadInfo (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.model;

public class DownloadInfo {

    public Object getId() { return null;
    }

    public Object getPath() { return null;
    }

    public boolean getStatus() { return false;
    }

    public void setStatus(int status) {
    }
}
