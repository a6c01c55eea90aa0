// Stand-in for com.baidu.swan.apps.setting.oauth.request.MaOpenDataRequest (the mini-program engine, not in the tree): only the members the tree uses.
// A request for the user's open data (e.g. the phone number) to the engine's server, which the host does not have: run,
// it answers with an unsuccessful result and no data.
package com.baidu.swan.apps.setting.oauth.request;

import com.baidu.swan.apps.setting.oauth.TaskResult;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

import org.json.JSONObject;

public class MaOpenDataRequest {
    private String from;
    private TypedCallback<TaskResult<JSONObject>> callback;

    public MaOpenDataRequest r(String from) {
        this.from = from;
        return this;
    }

    public MaOpenDataRequest p(TypedCallback<TaskResult<JSONObject>> callback) {
        this.callback = callback;
        return this;
    }

    public void a() {
        TaskResult<JSONObject> result = new TaskResult<>();
        result.code = 10003;
        if (callback != null) {
            callback.onCallback(result);
        }
    }
}
