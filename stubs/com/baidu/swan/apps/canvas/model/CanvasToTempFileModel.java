// Stand-in for com.baidu.swan.apps.canvas.model.CanvasToTempFileModel (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.canvas.model;

import com.baidu.swan.apps.canvas.view.CanvasView;

public class CanvasToTempFileModel {

    public boolean slaveId;

    public boolean isJpeg() { return false;
    }

    public boolean saveToFile(CanvasView p0, String p1) { return false;
    }
}
