// Stand-in for com.baidu.swan.apps.canvas.action.draw.AbsDrawAction (the engine's canvas action base (package in the tree), not in the tree): only the members the tree uses.
package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;

import org.json.JSONArray;

/** One canvas action: parsed from its JSON arguments, then drawn with the shared context. */
public abstract class AbsDrawAction {
    public abstract void draw(CanvasContext context, Canvas canvas);

    public abstract void parseJson(JSONArray jsonArray);
}
