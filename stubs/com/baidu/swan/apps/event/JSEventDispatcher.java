// Stand-in for com.baidu.swan.apps.event.JSEventDispatcher (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.event;

import org.json.JSONObject;

/** Builds the JS that sets one field of the event variable. */
public class JSEventDispatcher {
    public static String formatField(String eventVarName, String key, String value) {
        return eventVarName + "." + key + " = " + JSONObject.quote(value == null ? "" : value) + ";";
    }
}
