/*
 * Plain holder for one label and value row of order information. It also carries a flag for
 * whether the value may be copied and an icon resource id.
 */
package com.baidu.newbridge.order.list.view;

public class OrderInfoData {
    public String label;
    public String value;
    public boolean copyable;
    /**
     * Stays 0 until setIcon is called. setIcon writes this field and getIconRes reads it.
     */
    public int iconRes;

    public String getValue() {
        return value;
    }
    public int getIconRes() {
        return iconRes;
    }


    public String getLabel() {
        return label;
    }

    public boolean isCopyable() {
        return copyable;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCopyable(boolean copyable) {
        this.copyable = copyable;
    }

    public void setIcon(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
