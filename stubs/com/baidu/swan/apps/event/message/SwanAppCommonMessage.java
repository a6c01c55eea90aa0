// Stand-in for com.baidu.swan.apps.event.message.SwanAppCommonMessage (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.event.message;

public class SwanAppCommonMessage {
    public String buildDataScript(String eventVarName) { return null;
    }

}
