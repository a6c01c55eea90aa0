// Stand-in for com.baidu.swan.apps.api.result.SwanApiResult (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api.result;

import org.json.JSONException;
import org.json.JSONObject;

/** An API answer: status code (0 is success), message and optional data. */
public class SwanApiResult implements ISwanApiResult {
    public final int code;
    public final String message;
    public JSONObject data;

    public SwanApiResult(int code) {
        this(code, code == 0 ? "ok" : "fail");
    }

    public SwanApiResult(int code, String message) {
        this(code, message, null);
    }

    public SwanApiResult(int code, JSONObject data) {
        this(code, code == 0 ? "ok" : "fail", data);
    }

    /** A result whose data is sent as it is (quoted: as its JSON text). */
    public SwanApiResult(int code, JSONObject data, boolean quoted) {
        this(code, data);
    }

    public SwanApiResult(int code, String message, JSONObject data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static SwanApiResult ok() {
        return new SwanApiResult(0);
    }

    public static SwanApiResult success() {
        return new SwanApiResult(0);
    }

    public static SwanApiResult h() {
        return new SwanApiResult(0);
    }

    public static SwanApiResult asyncResult() {
        return new SwanApiResult(0, "async");
    }

    public void putData(String key, Object value) {
        try {
            if (data == null) {
                data = new JSONObject();
            }
            data.put(key, value);
        } catch (JSONException e) {
            // keys are plain strings
        }
    }

    public void i(String key, Object value) {
        putData(key, value);
    }

    @Override
    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String f() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", code);
            json.put("message", message);
            if (data != null) {
                json.put("data", data);
            }
        } catch (JSONException e) {
            // keys are plain strings
        }
        return json.toString();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SwanApiResult)) {
            return false;
        }
        SwanApiResult result = (SwanApiResult) other;
        return code == result.code && (message == null ? result.message == null : message.equals(result.message));
    }

    @Override
    public int hashCode() {
        return code;
    }

    @Override
    public String toString() {
        return f();
    }
}
