/*
 * Handles the multi-picker's confirm button. It closes the dialog, sets the dialog stored in
 * PickerApi to null because this one is now closed, and sends the selected indexes to the parent
 * callback with code 0.
 */
package com.baidu.swan.apps.api.module.interaction;

import android.content.DialogInterface;

import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.res.widget.dialog.MultiPickerDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  点击确认按钮
 */
class MultiPickerConfirmListener implements DialogInterface.OnClickListener {

    private final MultiPickerApiListener parent;

    MultiPickerConfirmListener(MultiPickerApiListener o) {
        this.parent = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        PickerApi.setMultiPickerDialog(parent.pickerApi, null);

        try {
            MultiPickerDialog multiPickerDialog = (MultiPickerDialog) dialog;
            JSONArray selectedIndexes = multiPickerDialog.getSelectedIndexes();
            JSONObject object = new JSONObject();
            // A null or empty selection sends an empty object. With returnIndex set, only the
            // first index is sent: [2,0] gives value 2. Otherwise the whole array is sent together
            // with type confirm.
            if (selectedIndexes != null && selectedIndexes.length() > 0) {
                if (parent.returnIndex) {
                    object.put("value", selectedIndexes.optInt(0));
                } else {
                    object.put("value", selectedIndexes);
                    object.put("type", "confirm");
                }
            }
            parent.pickerApi.invokeCallback(parent.callback, new SwanApiResult(
                    0, object));
        } catch (JSONException e) {
            //Do nothing
        }
    }
}
