// Stand-in for com.baidu.swan.apps.canvas.view.CanvasView (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.canvas.view;

public class CanvasView {
    public static class OnDrawCompleteListener {
    }

    public void postInvalidate() {
    }

    public void putImageData(Object p0, Object p1) {
    }
}
