// Stand-in for com.baidu.swan.apps.component.components.canvas.SwanAppCanvasComponent (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.component.components.canvas;

import android.content.Context;

import com.baidu.swan.apps.canvas.model.CanvasBasicModel;
import com.baidu.swan.apps.canvas.model.CanvasDrawModel;
import com.baidu.swan.apps.canvas.view.CanvasView;
import com.baidu.swan.apps.component.base.SwanAppBaseComponent;
import com.baidu.swan.apps.component.base.SwanAppComponentResult;
import com.baidu.swan.apps.component.container.SwanAppComponentFinder;

/** A canvas on a page: its view, registered by insert() so later calls find it. */
public class SwanAppCanvasComponent extends SwanAppBaseComponent {
    public final CanvasView canvasView;
    public CanvasBasicModel model;

    public SwanAppCanvasComponent(Context context, CanvasBasicModel model) {
        super(model.key());
        this.model = model;
        this.canvasView = new CanvasView(context);
        canvasView.setInterceptTouchEvent(!model.hidden && model.gesture);
    }

    public SwanAppComponentResult insert() {
        if (SwanAppComponentFinder.findComponent(model) != null) {
            return new SwanAppComponentResult(202, "component already inserted");
        }
        SwanAppComponentFinder.add(this);
        return new SwanAppComponentResult(0, "insert success");
    }

    public SwanAppComponentResult update(CanvasBasicModel newModel) {
        model = newModel;
        return new SwanAppComponentResult(0, "update success");
    }

    public void draw(CanvasDrawModel drawModel, CanvasView.OnDrawCompleteListener listener) {
        canvasView.setActions(drawModel.actions, drawModel.reserve);
        if (listener != null) {
            listener.onDrawComplete(0);
        }
    }
}
