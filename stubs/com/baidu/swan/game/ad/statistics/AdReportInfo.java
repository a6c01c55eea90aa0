// Stand-in for com.baidu.swan.game.ad.statistics.AdReportInfo (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.statistics;

public class AdReportInfo {

    public Object adId;

    public Object status;
}
