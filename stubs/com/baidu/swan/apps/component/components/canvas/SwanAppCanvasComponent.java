// Stand-in for com.baidu.swan.apps.component.components.canvas.SwanAppCanvasComponent (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.component.components.canvas;

import com.baidu.swan.apps.canvas.model.CanvasBasicModel;
import com.baidu.swan.apps.canvas.model.CanvasDrawModel;
import com.baidu.swan.apps.component.base.SwanAppComponentResult;

public class SwanAppCanvasComponent {

    public SwanAppComponentResult insert() { return null;
    }

    public Object canvasView;

    public SwanAppComponentResult update(CanvasBasicModel p0) { return null;
    }

    public void draw(CanvasDrawModel p0, Object p1) {
    }
}
