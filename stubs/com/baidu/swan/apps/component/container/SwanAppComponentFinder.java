// Stand-in for com.baidu.swan.apps.component.container.SwanAppComponentFinder (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.component.container;

import com.baidu.swan.apps.canvas.model.CanvasBasicModel;
import com.baidu.swan.apps.canvas.model.CanvasDrawModel;
import com.baidu.swan.apps.component.components.canvas.SwanAppCanvasComponent;

public class SwanAppComponentFinder {

    public static SwanAppCanvasComponent findComponent(CanvasBasicModel p0) { return null;
    }
}
