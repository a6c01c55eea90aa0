// Stand-in for com.baidu.swan.apps.statistic.event.SwanAppUBCBaseEvent (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.statistic.event;

public class SwanAppUBCBaseEvent {

    public Object a;

    public Object f;

    public Object c;

    public Object g;

    public Object b;

    public Object e;

    public void a(String key, String value) {
    }
}
