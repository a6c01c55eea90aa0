// Stand-in for com.baidu.swan.apps.event.JSEventDispatcher (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.event;

public class JSEventDispatcher {

    public static Object formatField(String p0, String p1, String p2) { return null;
    }
}
