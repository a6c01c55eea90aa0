/*
 * A callback that receives a Window through onCreate so the implementer can configure it.
 */
package com.baidu.crm.customui.dialog;

import android.view.Window;

public interface OnDialogCreateListener {
    void onCreate(Window window);
}
