/*
 * Looks up dimens, drawables and colors by resource name in the app's own package, using state
 * that init stores in static fields. init must run before any getter, because every lookup reads
 * those fields.
 */
package com.baidu.newbridge.application;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public class ResourcesManager {

    /**
     * Framework-only resources, so these display metrics describe the device rather than the app's
     * configuration.
     */
    private final static Resources systemResources = Resources.getSystem();
    @SuppressWarnings("unused")
    private final static DisplayMetrics displayMetrics = systemResources.getDisplayMetrics();

    private static Context context;
    private static Resources resources;
    private static String packageName;
    private static AssetManager assets;

    public static void init(Context context) {
        ResourcesManager.context = context;
        resources = context.getResources();
        packageName = context.getPackageName();
        assets = context.getAssets();
    }

    /**
     * getIdentifier returns 0 when no dimen of that name exists in packageName.
     */
    public static int getDimenId(String name) {
        return resources.getIdentifier(name, "dimen", packageName);
    }

    /**
     * A missing name yields id 0, and getDimensionPixelSize then throws
     * Resources.NotFoundException. The same holds for getDrawable and getColor.
     */
    public static int getDimenPixelSize(String name) {
        int id = getDimenId(name);
        return resources.getDimensionPixelSize(id);
    }

    public static int getDrawableId(String name) {
        return resources.getIdentifier(name, "drawable", packageName);
    }

    public static Drawable getDrawable(String name) {
        int id = getDrawableId(name);
        return resources.getDrawable(id);
    }

    public static int getColor(String name) {
        int id = resources.getIdentifier(name, "color", packageName);
        return resources.getColor(id);
    }

    public static String getString(int id) {
        return resources.getString(id);
    }

}
