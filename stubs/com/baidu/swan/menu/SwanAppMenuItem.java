// Stand-in for com.baidu.swan.menu.SwanAppMenuItem (the mini-program engine, not in the tree): only the members the tree uses.
// One entry of the mini-program's menu: id, title and icon resources, enabled state, badge and listeners.
package com.baidu.swan.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class SwanAppMenuItem {
    public interface OnItemClickListener {
        void onClick(View view, SwanAppMenuItem item);
    }

    public interface OnItemLongClickListener {
        boolean onLongClick(SwanAppMenuItem item);
    }

    private final int itemId;
    private final int titleRes;
    private final int iconRes;
    private boolean enable;
    private int tipType;
    private long badgeCount;
    private int iconLevel;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public SwanAppMenuItem(int itemId, int titleRes, int iconRes, boolean enable) {
        this.itemId = itemId;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.enable = enable;
    }

    public static SwanAppMenuItem copy(SwanAppMenuItem item) {
        return copyWithEnable(item, item.enable);
    }

    public static SwanAppMenuItem copyWithEnable(SwanAppMenuItem item, boolean enable) {
        SwanAppMenuItem copy = new SwanAppMenuItem(item.itemId, item.titleRes, item.iconRes, enable);
        copy.tipType = item.tipType;
        copy.badgeCount = item.badgeCount;
        copy.iconLevel = item.iconLevel;
        copy.onItemClickListener = item.onItemClickListener;
        copy.onItemLongClickListener = item.onItemLongClickListener;
        return copy;
    }

    public int getItemId() {
        return itemId;
    }

    public String getTitle(Context context) {
        return titleRes == 0 ? null : context.getString(titleRes);
    }

    public Drawable getIcon(Context context) {
        return iconRes == 0 ? null : context.getResources().getDrawable(iconRes);
    }

    public boolean isEnable() {
        return enable;
    }

    public int getTipType() {
        return tipType;
    }

    public long getBadgeCount() {
        return badgeCount;
    }

    public int getIconLevel() {
        return iconLevel;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }
}
