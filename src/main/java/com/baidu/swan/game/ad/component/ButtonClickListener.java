package com.baidu.swan.game.ad.component;

import android.view.View;
import android.content.DialogInterface;

/**
 * Dismisses the builder's dialog and passes the given button id to the listener.
 */
 class ButtonClickListener implements View.OnClickListener {
    public int buttonId;
    public DialogInterface.OnClickListener listener;
    @Override
    public void onClick(View v) {
        // The listener has no null check, so it must be set before a click; it gets the dialog
        // after dismiss().
        builder.dialog.onButtonClicked(buttonId);
        builder.dialog.dismiss();
        listener.onClick(builder.dialog, buttonId);
    }

    public AdAlertDialog.Builder builder;
}
