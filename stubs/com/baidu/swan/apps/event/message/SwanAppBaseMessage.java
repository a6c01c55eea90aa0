// Stand-in for com.baidu.swan.apps.event.message.SwanAppBaseMessage (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.event.message;

/** A message to the page's JS: its event type, and the script that sets its data on the event variable. */
public class SwanAppBaseMessage {
    public String eventType;

    public String buildDataScript(String eventVarName) {
        return "";
    }
}
