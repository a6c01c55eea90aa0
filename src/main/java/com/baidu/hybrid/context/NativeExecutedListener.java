/*
 * Single-method callback given the fragment, service, action and JSON data of a native call.
 */
package com.baidu.hybrid.context;

import org.json.JSONObject;

public interface NativeExecutedListener {
    void afterExecuted(CompWebFragment fragment, String service, String action, JSONObject jsonData);
}
