// Stand-in for com.baidu.swan.apps.canvas.model.CanvasMeasureTextModel (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.canvas.model;

public class CanvasMeasureTextModel {

    public Object text;

    public boolean bold;

    public boolean italic;

    public Object fontFamily;

    public boolean fontSize;
}
