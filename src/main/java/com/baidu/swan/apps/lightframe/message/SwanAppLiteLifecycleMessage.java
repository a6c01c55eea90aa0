/*
 * Builds a "lifecycle" event message whose script copies every parameter pair onto the JS event
 * object.
 */
package com.baidu.swan.apps.lightframe.message;

import androidx.annotation.Nullable;

import com.baidu.swan.apps.event.JSEventDispatcher;
import com.baidu.swan.apps.event.message.SwanAppCommonMessage;

import java.util.Map;

public class SwanAppLiteLifecycleMessage extends SwanAppCommonMessage {
    public SwanAppLiteLifecycleMessage(@Nullable Map<String, String> params) {
        super("lifecycle", params);
    }

    @Override
    public String buildDataScript(String eventVarName) {
        StringBuilder builder = new StringBuilder();
        // One formatted field per map entry, in the map's iteration order; an empty map yields an
        // empty script.
        for (Map.Entry<String, String> entry : this.paramMap.entrySet()) {
            builder.append(JSEventDispatcher.formatField(eventVarName, entry.getKey(), entry.getValue()));
        }

        return builder.toString();
    }
}
