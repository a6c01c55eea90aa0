/*
 * Handles the time picker's confirm button. It closes the dialog, formats the chosen hour and
 * minute as zero-padded HH:mm text, and sends that text as the value field with code 0 to the
 * parent listener's callback.
 */
package com.baidu.swan.apps.api.module.interaction;

import android.content.DialogInterface;

import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.res.widget.dialog.TimePickerDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认按钮点击监听
 */
class TimePickerConfirmListener implements DialogInterface.OnClickListener {

    private final TimePickerApiListener parent;

    TimePickerConfirmListener(TimePickerApiListener o) {
        this.parent = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        TimePickerDialog timePickerDialog = (TimePickerDialog) dialog;
        int hour = timePickerDialog.getHour();
        int minute = timePickerDialog.getMinute();
        // Each field is padded to two digits, so hour 9 and minute 5 become "09:05".
        String value = String.format("%02d:%02d", hour, minute);
        JSONObject object = new JSONObject();
        try {
            object.put("value", value);
            parent.pickerApi.invokeCallback(parent.callback, new SwanApiResult(0,
                    object));
        } catch (JSONException e) {
        }
    }
}
