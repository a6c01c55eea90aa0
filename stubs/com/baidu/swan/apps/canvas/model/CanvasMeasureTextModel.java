// Stand-in for com.baidu.swan.apps.canvas.model.CanvasMeasureTextModel (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.canvas.model;

/** Text and font of a measureText call (font size in px). */
public class CanvasMeasureTextModel extends CanvasBasicModel {
    public String text;
    public String fontFamily;
    public float fontSize;
    public boolean bold;
    public boolean italic;

    public CanvasMeasureTextModel(String json) {
        super(json);
        text = params.optString("text");
        fontFamily = params.optString("fontFamily");
        fontSize = com.baidu.swan.apps.util.SwanAppUIUtils.dp2px((float) params.optDouble("fontSize", 10));
        String weight = params.optString("fontWeight");
        bold = "bold".equals(weight);
        italic = "italic".equals(params.optString("fontStyle"));
    }
}
