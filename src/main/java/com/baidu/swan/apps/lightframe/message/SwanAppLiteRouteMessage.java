/*
 * Event message of type "liteRoute" that carries a route type and a data string to the JS side.
 */
package com.baidu.swan.apps.lightframe.message;

import com.baidu.swan.apps.event.JSEventDispatcher;
import com.baidu.swan.apps.event.message.SwanAppBaseMessage;

public class SwanAppLiteRouteMessage extends SwanAppBaseMessage {
    public String data;
    public String routeType;

    public SwanAppLiteRouteMessage() {
        super();
        eventType = "liteRoute";
    }

    @Override
    public String buildDataScript(String eventVarName) {
        // Emits routeType first, then data; the two public fields are read at build time, so set
        // them before dispatch.
        return JSEventDispatcher.formatField(eventVarName, "routeType", this.routeType) + JSEventDispatcher.formatField(eventVarName, "data", this.data);
    }
}
