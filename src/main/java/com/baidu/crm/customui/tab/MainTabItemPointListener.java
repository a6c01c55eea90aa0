package com.baidu.crm.customui.tab;

/**
 * The point state listener a MainTabItem registers on its PointData; it keeps the item it
 * belongs to.
 */
public class MainTabItemPointListener implements OnPointStateChange {

    public final MainTabItem item;

    public MainTabItemPointListener(MainTabItem item) {
        this.item = item;
    }
}
