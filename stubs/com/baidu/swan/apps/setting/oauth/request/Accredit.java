// Stand-in for com.baidu.swan.apps.setting.oauth.request.Accredit (the mini-program engine, not in the tree): only the members the tree uses.
// An accredit request to the engine's open-platform server, which the host does not have: run, it answers
// "not granted" (10003) to its callback.
package com.baidu.swan.apps.setting.oauth.request;

import com.baidu.swan.apps.setting.oauth.TaskResult;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

import org.json.JSONObject;

public class Accredit {
    public static class Result {
        /** The data the page gets on success. */
        public JSONObject c;
    }

    private String from;
    private TypedCallback<TaskResult<Result>> callback;

    /** Names the button the request came from. */
    public Accredit r(String from) {
        this.from = from;
        return this;
    }

    public Accredit p(TypedCallback<TaskResult<Result>> callback) {
        this.callback = callback;
        return this;
    }

    /** Runs the request. */
    public void a() {
        TaskResult<Result> result = new TaskResult<>();
        result.code = 10003;
        if (callback != null) {
            callback.onCallback(result);
        }
    }
}
