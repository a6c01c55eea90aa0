// Stand-in for the payment cashier SDK (com.baidu.poly, the maker's billing SDK, not in the tree and served by no registry): only the members the tree uses.
package com.baidu.poly.statistics;

import com.baidu.poly.util.Logger;

/** Cashier events; the stand-in writes them to the log. */
public class StatisticsUtil {
    public static void event(StatisticsData data) {
        Logger.info("event " + data.id + " " + data.content);
    }
}
