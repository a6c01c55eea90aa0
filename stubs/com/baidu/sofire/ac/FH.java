// Stand-in for the security SDK's (sofire) entry point (outside SDK). It checks nothing; it remembers whether the
// user agreed to the privacy policy, and gzfi gives a device token (a random id kept per install, with the uid
// and the request type appended) only after that.
package com.baidu.sofire.ac;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FH {
    private static final String PREFS = "sofire_stand_in";

    public static void setAgreePolicy(Context context, boolean agree) {
        prefs(context).edit().putBoolean("agree", agree).apply();
    }

    public static void init(Context context, String appKey, String secretKey, int[] modules) {
    }

    public static String gzfi(Context context, String uid, int type) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.getBoolean("agree", false)) {
            return "";
        }
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("id", id).apply();
        }
        return id + "_" + (uid == null ? "" : uid) + "_" + type;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
