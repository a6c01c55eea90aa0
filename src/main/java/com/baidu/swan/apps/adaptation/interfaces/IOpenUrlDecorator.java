/*
 * Contract that turns a non-null URL, plus JSON parameters that may be null, into a decorated URL
 * string.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface IOpenUrlDecorator {
    String decorateUrl(@NonNull String url, @Nullable JSONObject params);
}
