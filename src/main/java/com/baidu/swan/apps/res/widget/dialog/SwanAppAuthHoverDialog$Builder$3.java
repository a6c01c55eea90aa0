package com.baidu.swan.apps.res.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.baidu.swan.apps.storage.sp.SwanAppSpHelper;

/**
 * Negative click (-2 is BUTTON_NEGATIVE): hook, dismiss, then the caller's listener.
 */
class SwanAppAuthHoverDialog$Builder$3 implements View.OnClickListener {
    public DialogInterface.OnClickListener clickListener;
    public SwanAppAuthHoverDialog.Builder builder;

    @Override
    public void onClick(View v) {
        this.builder.dialog.onButtonClicked(-2);
        this.builder.dialog.dismiss();
        // Stores the checkbox's checked state, and only while the checkbox is visible.
        if (SwanAppAuthHoverDialog.Builder.isNotTipVisible(this.builder)) {
            SwanAppSpHelper.getInstance().putBoolean("request_draw_overlays_deny", SwanAppAuthHoverDialog.Builder.getNotTipCheckBox(this.builder).isChecked());
        }
        if (this.clickListener != null) {
            this.clickListener.onClick(this.builder.dialog, -2);
        }
    }
}
