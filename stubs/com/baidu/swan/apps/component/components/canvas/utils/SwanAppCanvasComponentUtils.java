// Stand-in for com.baidu.swan.apps.component.components.canvas.utils.SwanAppCanvasComponentUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.component.components.canvas.utils;

import com.baidu.swan.apps.canvas.model.CanvasBasicModel;
import com.baidu.swan.apps.canvas.view.CanvasView;
import com.baidu.swan.apps.component.base.SwanAppBaseComponent;
import com.baidu.swan.apps.component.components.canvas.SwanAppCanvasComponent;
import com.baidu.swan.apps.component.container.SwanAppComponentFinder;

public class SwanAppCanvasComponentUtils {
    public static CanvasView findCanvasView(CanvasBasicModel model) {
        SwanAppBaseComponent component = SwanAppComponentFinder.findComponent(model);
        return component instanceof SwanAppCanvasComponent ? ((SwanAppCanvasComponent) component).canvasView : null;
    }
}
