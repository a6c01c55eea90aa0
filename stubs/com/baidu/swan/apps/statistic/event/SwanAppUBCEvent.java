// Stand-in for com.baidu.swan.apps.statistic.event.SwanAppUBCEvent (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.statistic.event;

import com.baidu.swan.apps.launch.model.SwanAppProperties;

public class SwanAppUBCEvent {

    public Object from;

    public Object type;

    public Object value;

    public Object source;

    public void setAppInfo(SwanAppProperties properties) {
    }

    public void mergeUbcJson(String ubcJson) {
    }

    public void addExtra(String key, String value) {
    }

    public void mergeExt(Object ext) {
    }
}
