// Stand-in for com.baidu.swan.apps.canvas.model.CanvasGetImageDataModel (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.canvas.model;

import com.baidu.swan.apps.canvas.view.CanvasView;
import org.json.JSONObject;

public class CanvasGetImageDataModel {

    public boolean slaveId;

    public JSONObject getImageData(CanvasView p0) { return null;
    }
}
