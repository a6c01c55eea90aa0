// Stand-in for com.baidu.swan.apps.res.widget.dialog.BaseDialog (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.res.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/** The engine's dialog base: a platform dialog whose window decoration can be switched off. */
public class BaseDialog extends Dialog {
    private boolean decorEnabled = true;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setDecorEnabled(boolean enabled) {
        decorEnabled = enabled;
    }
}
