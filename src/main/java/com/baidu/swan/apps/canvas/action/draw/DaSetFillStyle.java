package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;

import org.json.JSONArray;

/**
 *  <canvas/> SetFillStyle
 *
 * {
 * "actions": [{
 * "method": "SetFillStyle",
 * "data": [15750911, undefined]
 * }, {
 * "method": "FillRect",
 * "data": [0, 0, 480, 800]
 * }]
 * }
 */
public class DaSetFillStyle extends AbsDrawAction {

    /** 填充颜色或渐变 */
    public DaColor fillColor;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        // A missing or invalid color leaves both paints unchanged.
        if (fillColor == null || !fillColor.isValid()) {
            return;
        }

        // 渐变
        if (fillColor.hasShader()) {
            // A gradient only replaces the fill shader. The text paint keeps its current color.
            context.fillPaint.setShader(fillColor.getShader());
        } else {
            // 直接指定纯色
            context.textPaint.setColor(fillColor.getColor());
            context.fillPaint.setColor(fillColor.getColor());
            // The shader is cleared, otherwise an earlier gradient would still override the solid
            // color.
            context.fillPaint.setShader(null);
        }
    }

    /**
     * 解析 DaSetFillStyle 参数 json 数据
     *
     * @param jsonArray DaSetFillStyle 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        if (jsonArray.length() > 0) {
            fillColor = new DaColor(jsonArray);
        }
    }
}
