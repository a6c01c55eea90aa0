// Stand-in for com.baidu.searchbox.unitedscheme.utils.UnitedSchemeUtility (the searchbox united-scheme runtime, not in the tree): only the members the tree uses.
package com.baidu.searchbox.unitedscheme.utils;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;

import org.json.JSONException;
import org.json.JSONObject;

/** The JSON helpers of a scheme call: m() reads its "params", t() wraps a result, b() acknowledges it. */
public class UnitedSchemeUtility {

    public static JSONObject m(UnitedSchemeEntity entity) {
        String params = entity == null ? null : entity.getParam("params");
        if (params == null) {
            return null;
        }
        try {
            return new JSONObject(params);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject t(JSONObject data, int status, String message) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", String.valueOf(status));
            result.put("message", message);
            if (data != null) {
                result.put("data", data);
            }
        } catch (JSONException e) {
            // keys are plain strings
        }
        return result;
    }

    public static JSONObject b(CallbackHandler handler, UnitedSchemeEntity entity, int status) {
        JSONObject result = t(null, status, status == 0 ? "success" : "fail");
        if (entity != null) {
            entity.result = result;
        }
        return result;
    }
}
