/*
 * Static cache of the app context, resources, assets and package name, filled by init. Its lookups
 * turn a resource name into an id through Resources.getIdentifier and then load the value. init
 * must run before any lookup, or the static fields are null.
 */
package com.baidu.commonkit.app;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * 资源管理
 */
public class ResourcesManager {

    private static final String TAG = "ResourcesManager";

    private static String packageName; // 包名

    private static Context appContext; // 上下文

    private static Resources resources;

    private static AssetManager assets;

    /**
     * System resources and their DisplayMetrics are read at class load and do not depend on init.
     */
    private static final Resources systemResources = Resources.getSystem();

    private static final DisplayMetrics displayMetrics = systemResources.getDisplayMetrics();

    /**
     * 初始化应用上下文
     */
    public static void init(Context context) {
        // Storing the application context rather than the argument avoids keeping an Activity in a
        // static field.
        appContext = context.getApplicationContext();
        resources = context.getResources();
        packageName = context.getPackageName();
        assets = context.getAssets();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 获取 Anim 资源 ID
     */
    public static int getAnimId(String name) {
        // getIdentifier returns 0 when this package has no resource of that type and name.
        return resources.getIdentifier(name, "anim", packageName);
    }

    /**
     * 获取 Dimen 资源 ID
     */
    public static int getDimenId(String name) {
        return resources.getIdentifier(name, "dimen", packageName);
    }

    /**
     * 获取 Dimen 像素大小
     */
    public static int getDimenPixelSize(String name) {
        int id = getDimenId(name);
        // For an unknown name, id is 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        return resources.getDimensionPixelSize(id);
    }

    /**
     * 获取 Drawable 资源 ID
     */
    public static int getDrawableId(String name) {
        return resources.getIdentifier(name, "drawable", packageName);
    }

    /**
     * 获取 Drawable 资源
     */
    public static Drawable getDrawable(String name) {
        int id = getDrawableId(name);
        // Uses the theme-less getDrawable(int); an unknown name gives id 0 and a
        // NotFoundException.
        return resources.getDrawable(id);
    }

    /**
     * 获取 Color 资源 ID
     */
    public static int getColorId(String name) {
        return resources.getIdentifier(name, "color", packageName);
    }

    /**
     * 获取 Color 资源
     */
    public static int getColor(int id) {
        // The id must be a color resource of this app's resources, or NotFoundException is thrown.
        return resources.getColor(id);
    }

    /**
     * 获取 Color 资源
     */
    public static int getColorByName(String name) {
        int id = getColorId(name);
        // Example: getColorByName("missing") resolves id 0 and then throws NotFoundException.
        return resources.getColor(id);
    }

    /**
     * 获取 String 资源
     */
    public static String getString(String name) {
        int id = getStringId(name);
        // As with the other name lookups, a name that does not resolve makes getString throw
        // NotFoundException.
        return resources.getString(id);
    }

    /**
     * 获取 String 资源 ID
     */
    public static int getStringId(String name) {
        return resources.getIdentifier(name, "string", packageName);
    }

}
