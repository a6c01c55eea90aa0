// Stand-in for the payment cashier SDK (com.baidu.poly, the maker's billing SDK, not in the tree and served by no registry): only the members the tree uses.
package com.baidu.poly.statistics;

import org.json.JSONException;
import org.json.JSONObject;

/** A channel's status code and message, handed on as JSON text. */
public class StatusResult {
    private final String statusCode;
    private final String msg;

    public StatusResult(String statusCode, String msg) {
        this.statusCode = statusCode;
        this.msg = msg;
    }

    public StatusResult(int statusCode, String msg) {
        this(String.valueOf(statusCode), msg);
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("statusCode", statusCode);
            json.put("msg", msg == null ? "" : msg);
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }
}
