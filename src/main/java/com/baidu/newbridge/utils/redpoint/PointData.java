/*
 * Count and visibility of one red point; a new instance starts at count 0 and hidden.
 */
package com.baidu.newbridge.utils.redpoint;

public class PointData {

    public int count;
    public boolean visible;

    public int getCount() {
        return count;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
