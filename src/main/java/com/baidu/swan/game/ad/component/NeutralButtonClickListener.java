/*
 * Handles a neutral button click: calls the dialog's onButtonClicked with BUTTON_NEUTRAL,
 * dismisses, then notifies the listener if one is set. builder must be assigned before any click.
 */
package com.baidu.swan.game.ad.component;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dismisses the builder's dialog and reports a neutral button click.
 */
 class NeutralButtonClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        builder.dialog.onButtonClicked(DialogInterface.BUTTON_NEUTRAL);
        builder.dialog.dismiss();
        if (listener != null) {
            listener.onClick(builder.dialog, DialogInterface.BUTTON_NEUTRAL);
        }
    }
    public AdAlertDialog.Builder builder;
    public DialogInterface.OnClickListener listener;
}
