/*
 * Contract that returns a string value for a given Context.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import android.content.Context;

public interface IContentHelper {
    String getContentValue(Context context);
}
