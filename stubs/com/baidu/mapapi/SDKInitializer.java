// Stand-in for the map SDK's initialiser (outside SDK; the map engine is a host). It keeps the
// settings the app gives it; PoiSearch reads the context and the privacy agreement from here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    static Context context;
    static boolean agreePrivacy;
    static CoordType coordType = CoordType.BD09LL;

    public static void setApiKey(String key) {
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("privacy agreement not set");
        }
        SDKInitializer.context = context.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static Context getContext() {
        return context;
    }
}
