/*
 * Keeps the application context, its Resources and its package name in static fields so any code
 * can look up app resources by name. init must run before any other method: each name-based lookup
 * first resolves an identifier through getIdentifier against the stored package, then reads that
 * id from the stored Resources. A separate system Resources instance answers lookups in the
 * platform's own "android" package, such as the status bar height. init also sets the LogUtil log
 * level from its debug flag.
 */
package com.baidu.crm.utils.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.baidu.crm.utils.log.LogUtil;

/**
 * ResourcesManager
 */
public class ResourcesManager {

    /**
     * app context
     */
    public static Context appContext;

    public static String packageName;

    public static Resources resources;

    /**
     * Resources.getSystem() depends on no app context, so this field is usable before init, but it
     * can only reach platform resources.
     */
    public static final Resources systemResources = Resources.getSystem();

    static {
        systemResources.getDisplayMetrics();
    }


    /**
     * Until this runs, resources and packageName are null and every lookup below fails with a
     * NullPointerException.
     */
    public static void init(Context context,boolean isDebug) {
        appContext = context.getApplicationContext();
        resources = context.getResources();
        packageName = context.getPackageName();
        context.getAssets();

        if(isDebug){
            LogUtil.logLevel = "debug";
        }else{
            LogUtil.logLevel = "release";
        }

    }

    public static int getAnimId(String name) {
        int id = resources.getIdentifier(name, "anim", packageName);
        return id;
    }

    /**
     * Returns the application context
     *
     * @return Context
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static int getColor(int id) {
        return resources.getColor(id);
    }

    /**
     * getIdentifier returns 0 when no color of that name exists, and passing 0 to getColor throws
     * Resources.NotFoundException; the dimen, drawable and string name lookups behave the same
     * way.
     */
    public static int getColorByName(String name) {
        int id = getColorId(name);
        return resources.getColor(id);
    }

    public static int getColorId(String name) {
        int id = resources.getIdentifier(name, "color", packageName);
        return id;
    }

    public static int getDimenId(String name) {
        int id = resources.getIdentifier(name, "dimen", packageName);
        return id;
    }

    public static int getDimenPixelSizeByName(String name) {
        int id = getDimenId(name);
        return resources.getDimensionPixelSize(id);
    }

    public static Drawable getDrawableByName(String name) {
        int id = getDrawableId(name);
        return resources.getDrawable(id);
    }

    public static int getDrawableId(String name) {
        int id = resources.getIdentifier(name, "drawable", packageName);
        return id;
    }

    public static Resources getResources() {
        return resources;
    }

    public static int getStatusBarHeight() {
        // If the platform defines no status_bar_height dimen, the id is 0 and
        // getDimensionPixelSize throws instead of returning a height.
        int id = getSystemIdentifier("status_bar_height", "dimen");
        return systemResources.getDimensionPixelSize(id);
    }

    public static String getStringById(int id) {
        return resources.getString(id);
    }

    public static String getStringByName(String name) {
        int id = getStringId(name);
        return resources.getString(id);
    }

    public static int getStringId(String name) {
        int id = resources.getIdentifier(name, "string", packageName);
        return id;
    }

    public static int getSystemIdentifier(String name, String type) {
        return systemResources.getIdentifier(name, type, "android");
    }
}
