// Stand-in for the payment cashier SDK (com.baidu.poly, the maker's billing SDK, not in the tree and served by no registry): only the members the tree uses.
package com.baidu.poly.statistics;

import java.util.LinkedHashMap;
import java.util.Map;

/** One cashier event: its id and contents. */
public class StatisticsData {
    public final String id;
    public final Map<String, String> content = new LinkedHashMap<>();

    public StatisticsData(String id) {
        this.id = id;
    }

    public StatisticsData addContent(String key, String value) {
        content.put(key, value);
        return this;
    }
}
