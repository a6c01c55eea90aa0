/*
 * Reports a cancelled date picker to the script side: it sends a code 0 result with no data
 * through the parent listener's picker api and callback id, then dismisses the dialog.
 */
package com.baidu.swan.apps.api.module.interaction;

import android.content.DialogInterface;

import com.baidu.swan.apps.api.result.SwanApiResult;

/**
 *  取消按钮点击监听
 */
class DatePickerCancelListener implements DialogInterface.OnClickListener {

    private final DatePickerApiListener parent;

    DatePickerCancelListener(DatePickerApiListener o) {
        this.parent = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel carries no value field, unlike confirm, which also uses code 0.
        parent.pickerApi.invokeCallback(parent.callback, new SwanApiResult(0));
        dialog.dismiss();
    }
}
