/*
 * Describes one share-panel entry by an id, a title string resource and an icon resource, plus an
 * optional click listener, and lists the built-in share targets, each with a name and a numeric
 * id.
 */
package com.baidu.swan.apps.screenshot.capturelongscreen;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Description: 分享item结构
 */
public class SwanAppShareItem {
    /**
     * 分享item的id，根据此来区分是哪个分享切片
     */
    public int id;

    /**
     * 切片标题
     */
    public int titleResId = -1;

    /**
     * 切片Icon
     */
    public int iconResId = -1;

    /**
     * 点击事件监听器
     */
    public OnSwanAppShareItemClickListener clickListener;

    public SwanAppShareItem(int id, int titleResId, int iconResId) {
        this.id = id;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }

    /**
     * 目前内置的分享组件枚举
     */
    public enum ShareItem {
        SAVEIMAGE("save_image", 0),
        WXTIMELINE("weixin_timeline", 1),
        WXFRIEND("weixin_friend", 2),
        QQFRIEND("qqfriend", 3),
        QZONE("qqdenglu", 4),
        BAIDUHI("baiduhi", 5),
        SINAWEIBO("sinaweibo", 6),
        DEFAULT("default", 7);
        private final String name;
        private final int id;

        ShareItem(String name, int id) {
            this.name = name;
            this.id = id;
        }

        /**
         * Searches the values in order; an id that matches none of them returns DEFAULT instead of
         * null.
         */
        public static ShareItem getEnumById(int id) {
            for (ShareItem item : ShareItem.values()) {
                if (item.getId() == id) {
                    return item;
                }
            }
            return DEFAULT;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 返回对应的图标
     *
     * @param context 上下文
     * @return drawable
     */
    public Drawable getIcon(Context context) {
        // Resource ids of 0 or less, including the default -1, mean there is no icon, so null is
        // returned.
        if (this.iconResId <= 0) {
            return null;
        } else {
            return context.getResources().getDrawable(this.iconResId);
        }
    }

    public int getId() {
        return id;
    }

    public OnSwanAppShareItemClickListener getClickListener() {
        return clickListener;
    }

    public String getTitle(Context context) {
        // As with the icon, a title id of 0 or less yields null rather than a resource lookup.
        if (this.titleResId <= 0) {
            return null;
        } else {
            return context.getResources().getString(this.titleResId);
        }
    }

    public void setClickListener(OnSwanAppShareItemClickListener listener) {
        this.clickListener = listener;
    }
}
