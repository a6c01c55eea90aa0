// Stand-in for com.baidu.swan.apps.canvas.model.CanvasBasicModel (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.canvas.model;

public class CanvasBasicModel {

    public boolean slaveId;

    public boolean canvasId;

    public Object position;

    public boolean hidden;

    public boolean gesture;
}
