// Stand-in for com.baidu.swan.apps.component.components.canvas.utils.SwanAppCanvasComponentUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.component.components.canvas.utils;

import com.baidu.swan.apps.canvas.model.CanvasGetImageDataModel;
import com.baidu.swan.apps.canvas.model.CanvasPutImageDataModel;
import com.baidu.swan.apps.canvas.model.CanvasToTempFileModel;
import com.baidu.swan.apps.canvas.view.CanvasView;

public class SwanAppCanvasComponentUtils {

    public static CanvasView findCanvasView(CanvasGetImageDataModel p0) { return null;
    }
}
