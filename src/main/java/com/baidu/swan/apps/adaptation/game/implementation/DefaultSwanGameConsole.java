/*
 * Default ISwanGameConsole with no console behind it: output and logging calls are ignored, both
 * getters return null, and the dialog and consent requests do nothing.
 */
package com.baidu.swan.apps.adaptation.game.implementation;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.swan.apps.adaptation.game.interfaces.ISwanGameConsole;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.swan.pms.callback.PMSCallback;

import org.json.JSONObject;

public class DefaultSwanGameConsole implements ISwanGameConsole {

    @Override
    public void printJson(JSONObject data) {

    }

    @Override
    public void logError(int type, String message) {

    }

    @Override
    public PMSCallback getPmsCallback() {
        return null;
    }

    @Override
    public String getLogText() {
        return null;
    }

    @Override
    public void showDialog(@NonNull Activity activity, @Nullable DialogInterface.OnClickListener listener) {

    }

    @Override
    public void requestConsent(@NonNull TypedCallback<Boolean> typedCallback) {

    }
}
