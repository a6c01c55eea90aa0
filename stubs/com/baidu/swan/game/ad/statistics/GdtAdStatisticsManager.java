// Stand-in for com.baidu.swan.game.ad.statistics.GdtAdStatisticsManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.statistics;

import com.baidu.swan.game.ad.entity.AdElementInfo;
import com.baidu.swan.game.ad.interfaces.IHttpRequest;

public class GdtAdStatisticsManager {

    public static void sendDownloadStatistics(AdReportInfo reportInfo, AdElementInfo adInfo, IHttpRequest httpRequest) {
    }
}
