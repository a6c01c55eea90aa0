// Stand-in for com.baidu.swan.apps.event.message.SwanAppCustomMessage (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.event.message;

import org.json.JSONObject;

public class SwanAppCustomMessage {

    public void addIntParam(String p0, int p1) {
    }

    public void addParam(String p0, String p1) {
    }
}
