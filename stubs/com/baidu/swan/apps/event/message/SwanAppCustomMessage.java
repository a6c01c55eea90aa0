// Stand-in for com.baidu.swan.apps.event.message.SwanAppCustomMessage (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.event.message;

import java.util.HashMap;
import java.util.Map;

/** A message of a custom event type with parameters. */
public class SwanAppCustomMessage extends SwanAppCommonMessage {
    public SwanAppCustomMessage(String eventType) {
        super(eventType, new HashMap<>());
    }

    public void addParam(String key, Object value) {
        paramMap.put(key, String.valueOf(value));
    }

    public void addIntParam(String key, int value) {
        paramMap.put(key, String.valueOf(value));
    }
}
