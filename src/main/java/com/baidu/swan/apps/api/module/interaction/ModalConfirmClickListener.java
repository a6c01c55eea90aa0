/*
 * Runs when the modal's confirm button is pressed. It sends code 0 with a type field of confirm
 * through the owning ModalApiCallback's listener api and callback id. This listener does not
 * dismiss the dialog.
 */
package com.baidu.swan.apps.api.module.interaction;

import android.content.DialogInterface;

import com.baidu.swan.apps.api.result.SwanApiResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * callback run after modal dialog user click confirm
 */
class ModalConfirmClickListener implements DialogInterface.OnClickListener {
    private final ModalApiCallback owner;

    ModalConfirmClickListener(ModalApiCallback o) {
        this.owner = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("type", "confirm");
        } catch (JSONException e) {
            // A JSON failure sends code 201 instead, and the return stops a second callback from
            // being sent.
            owner.listener.modalApi.invokeCallback(owner.callback, new SwanApiResult(201));
            return;
        }

        // call back to js with result
        owner.listener.modalApi.invokeCallback(owner.callback, new SwanApiResult(
                0, resultJson));
    }
}
