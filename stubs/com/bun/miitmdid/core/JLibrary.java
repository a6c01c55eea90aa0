/*
 * Stand-in for the device-identifier (OAID) library's loader; no native library is loaded.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
