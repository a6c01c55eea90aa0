/*
 * Contract for a console: printing JSON, logging typed errors, exposing a PMSCallback and log
 * text, showing a dialog on an Activity, and requesting consent.
 */
package com.baidu.swan.apps.adaptation.game.interfaces;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.swan.pms.callback.PMSCallback;

import org.json.JSONObject;

public interface ISwanGameConsole {

    void printJson(JSONObject data);

    void logError(int type, String message);

    PMSCallback getPmsCallback();

    String getLogText();

    void showDialog(@NonNull Activity activity, @Nullable DialogInterface.OnClickListener listener);

    /**
     * The answer comes back through the TypedCallback as a Boolean, not as a return value.
     */
    void requestConsent(@NonNull TypedCallback<Boolean> typedCallback);
}
