/*
 * Holds one OnPointStateChange listener in a public field, null until set.
 */
package com.baidu.crm.customui.tab;

import java.util.HashMap;

public class PointData {

    public OnPointStateChange pointStateListener;

    public PointData() {
        new HashMap<>();
    }

    /**
     * Replaces any earlier listener; null is stored as given.
     */
    public void setPointStateListener(OnPointStateChange listener) {
        this.pointStateListener = listener;
    }

}
