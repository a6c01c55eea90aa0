// Stand-in for com.baidu.swan.apps.canvas.model.CanvasDrawModel (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.canvas.model;

public class CanvasDrawModel {

    public boolean slaveId;
}
