/*
 * Holds an immutable snapshot of the login state and account strings read from JSON, and compares
 * accounts by value. getJSONObject writes the five fields under the same keys the constructor
 * reads, so new DcpsAccount(a.getJSONObject()) equals a.
 */
package com.baidu.hybrid.config;

import org.json.JSONObject;

import java.io.Serializable;

/** The signed-in account as the host app hands it to the hybrid engine (local config "account"). */
public class DcpsAccount implements Serializable {
    /**
     * A shared logged-out account in which every string is empty.
     */
    public static final DcpsAccount EMPTY = new DcpsAccount(new JSONObject());

    public final boolean isLogin;
    public final String uid;
    public final String bduss;
    public final String stoken;
    public final String mobile;

    /** Reads isLogin, uid, bduss, stoken and mobile; a missing field is false or "". */
    public DcpsAccount(JSONObject json) {
        // A null json gives the same values as EMPTY, so no field is ever null.
        JSONObject j = json == null ? new JSONObject() : json;
        this.isLogin = j.optBoolean("isLogin", false);
        this.uid = j.optString("uid", "");
        this.bduss = j.optString("bduss", "");
        this.stoken = j.optString("stoken", "");
        this.mobile = j.optString("mobile", "");
    }

    public JSONObject getJSONObject() {
        JSONObject j = new JSONObject();
        try {
            j.put("isLogin", isLogin).put("uid", uid).put("bduss", bduss).put("stoken", stoken).put("mobile", mobile);
        } catch (Exception ignored) {
        }
        return j;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DcpsAccount)) {
            return false;
        }
        DcpsAccount a = (DcpsAccount) o;
        // The string fields are never null because the constructor defaults them, so equals can
        // call them directly.
        return isLogin == a.isLogin && uid.equals(a.uid) && bduss.equals(a.bduss) && stoken.equals(a.stoken)
                && mobile.equals(a.mobile);
    }

    @Override
    public int hashCode() {
        // Equal accounts give equal strings and flags, so this hash agrees with equals.
        // Concatenation lets different field splits collide, for example uid "ab" with bduss ""
        // and uid "a" with bduss "b"; collisions are allowed.
        return (uid + bduss + stoken + mobile).hashCode() + (isLogin ? 1 : 0);
    }

    @Override
    public String toString() {
        return getJSONObject().toString();
    }
}
