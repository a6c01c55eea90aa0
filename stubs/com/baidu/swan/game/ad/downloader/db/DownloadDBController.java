// Stand-in for com.baidu.swan.game.ad.downloader.db.DownloadDBController (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.db;

public class DownloadDBController {
}
