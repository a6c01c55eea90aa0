// Stand-in for com.baidu.swan.apps.canvas.model.CanvasPutImageDataModel (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.canvas.model;

public class CanvasPutImageDataModel {

    public boolean slaveId;

    public int validate() { return 0;
    }

    public Object getBitmap() { return null;
    }

    public Object getRect() { return null;
    }
}
