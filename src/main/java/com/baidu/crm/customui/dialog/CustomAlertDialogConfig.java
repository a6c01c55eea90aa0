/*
 * Carries the layout resource that CustomAlertDialog inflates when this is its defaultConfig.
 */
package com.baidu.crm.customui.dialog;

public class CustomAlertDialogConfig {

    public int layoutRes;

    public int getLayoutRes() {
        return layoutRes;
    }
}
