package com.baidu.swan.apps.res.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Positive click (-1 is BUTTON_POSITIVE): hook, dismiss, then the caller's listener; no preference
 * is written.
 */
class SwanAppAuthHoverDialog$Builder$4 implements View.OnClickListener {
    public DialogInterface.OnClickListener clickListener;
    public SwanAppAuthHoverDialog.Builder builder;

    @Override
    public void onClick(View v) {
        this.builder.dialog.onButtonClicked(-1);
        this.builder.dialog.dismiss();
        if (this.clickListener != null) {
            this.clickListener.onClick(this.builder.dialog, -1);
        }
    }
}
