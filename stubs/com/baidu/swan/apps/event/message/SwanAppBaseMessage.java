// Stand-in for com.baidu.swan.apps.event.message.SwanAppBaseMessage (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.event.message;

public class SwanAppBaseMessage {
    public String buildDataScript(String eventVarName) { return null;
    }

}
