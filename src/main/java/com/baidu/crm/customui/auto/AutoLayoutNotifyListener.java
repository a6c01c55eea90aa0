/*
 * Notify listener whose constructor accepts an AutoLayoutView but stores nothing, and which
 * declares no methods.
 */
package com.baidu.crm.customui.auto;

public final class AutoLayoutNotifyListener implements OnAutoNotifyListener {
    public AutoLayoutNotifyListener(AutoLayoutView autoLayoutView) {

    }
}
