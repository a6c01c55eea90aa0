/*
 * Contract that decides from a non-null JSONObject of parameters whether to skip.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public interface IInnerSkipChecker {
    boolean shouldSkip(@NonNull JSONObject params);
}
