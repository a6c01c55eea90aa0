/*
 * Holds one constant path that is exposed to JavaScript as a V8 field.
 */
package com.baidu.swan.apps.filemanage;

import com.baidu.searchbox.v8engine.V8JavascriptField;

/**
 * Exposing variables to JavaScript.
 */
public class Env {
    @V8JavascriptField
    public final static String USER_DATA_PATH = "bdfile://usr";
}
