/*
 * Wraps the SailActionModel that a task's action holds under app; it stays null until set.
 */
package com.baidu.newbridge.sail.model;

import com.baidu.newbridge.utils.KeepAttr;

public class SailTaskJumpModel implements KeepAttr {
    private SailActionModel app;

    public SailActionModel getApp() {
        return app;
    }

    public void setApp(SailActionModel app) {
        this.app = app;
    }
}
