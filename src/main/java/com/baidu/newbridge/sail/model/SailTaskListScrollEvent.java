/*
 * Carries one flag, top, set by the constructor but public and mutable.
 */
package com.baidu.newbridge.sail.model;

import com.baidu.newbridge.utils.KeepAttr;

public class SailTaskListScrollEvent implements KeepAttr {
    public boolean top;

    public SailTaskListScrollEvent(boolean top) {
        this.top = top;
    }
}
