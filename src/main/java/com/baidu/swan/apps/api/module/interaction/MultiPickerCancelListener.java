/*
 * Forwards the multi-picker's cancel click to PickerApi.handleMultiPickerCancel with the parent's
 * api, the dialog, the returnIndex flag and the callback id, so all cancel handling happens there.
 */
package com.baidu.swan.apps.api.module.interaction;

import android.content.DialogInterface;

/**
 *  用户取消
 */
class MultiPickerCancelListener implements DialogInterface.OnClickListener {
     private final MultiPickerApiListener parent;

    MultiPickerCancelListener(MultiPickerApiListener o) {
        this.parent = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PickerApi.handleMultiPickerCancel(parent.pickerApi, dialog, parent.returnIndex, parent.callback);
    }
}
