// Stand-in for com.baidu.swan.apps.event.message.SwanAppCommonMessage (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.event.message;

import com.baidu.swan.apps.event.JSEventDispatcher;

import java.util.HashMap;
import java.util.Map;

/** A message of an event type with string parameters. */
public class SwanAppCommonMessage extends SwanAppBaseMessage {
    public final Map<String, String> paramMap;

    public SwanAppCommonMessage(String eventType, Map<String, String> params) {
        this.eventType = eventType;
        this.paramMap = params == null ? new HashMap<>() : params;
    }

    @Override
    public String buildDataScript(String eventVarName) {
        StringBuilder script = new StringBuilder();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            script.append(JSEventDispatcher.formatField(eventVarName, entry.getKey(), entry.getValue()));
        }
        return script.toString();
    }
}
