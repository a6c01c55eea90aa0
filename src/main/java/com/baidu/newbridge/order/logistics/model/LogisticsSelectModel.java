package com.baidu.newbridge.order.logistics.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * One carrier in the carrier list of the shipping screen; selected marks the one chosen.
 */
public class LogisticsSelectModel implements KeepAttr {

    private String name;

    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
