/*
 * Handles the date picker's confirm button. It closes the dialog, reads the selected date string,
 * and sends it to the parent listener's callback as a value field with code 0.
 */
package com.baidu.swan.apps.api.module.interaction;

import android.content.DialogInterface;

import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.res.widget.dialog.DatePickerDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认按钮点击监听
 */
class DatePickerConfirmListener implements DialogInterface.OnClickListener {

    private final DatePickerApiListener parent;

    DatePickerConfirmListener(DatePickerApiListener o) {
        this.parent = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissal comes first, so the dialog closes even when the type check below fails.
        dialog.dismiss();

        // If the dialog is not a DatePickerDialog, nothing is sent and the callback is never
        // invoked for this click.
        if (dialog instanceof DatePickerDialog) {
            DatePickerDialog datePickerDialog = (DatePickerDialog) dialog;
            String date = datePickerDialog.getSelectedDate();
            JSONObject object = new JSONObject();
            try {
                object.put("value", date);
                parent.pickerApi.invokeCallback(parent.callback, new SwanApiResult(0,
                        object));
            } catch (JSONException e) {
                // If building the JSON fails, code 202 is sent instead of the date.
                parent.pickerApi.invokeCallback(parent.callback, new SwanApiResult(202));
            }

        }
    }
}
