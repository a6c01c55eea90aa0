/*
 * Abstract base for the canvas API handlers: it hands the API context to the base class and
 * reports "Canvas" as the module name.
 */
package com.baidu.swan.apps.api.module.canvas;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;

public abstract class AbsCanvasApi extends SwanBaseApi {
    public AbsCanvasApi(@NonNull ISwanApiContext context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "Canvas";
    }
}
