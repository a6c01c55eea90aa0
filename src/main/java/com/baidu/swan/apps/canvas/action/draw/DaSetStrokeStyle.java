package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;

import org.json.JSONArray;

/**
 * <canvas/> setStrokeStyle(color) 设置画笔颜色
 *
 */
public class DaSetStrokeStyle extends AbsDrawAction {

    /** 边线颜色或渐变 */
    public DaColor strokeColor;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        if (strokeColor == null || !strokeColor.isValid()) {
            return;
        }

        // 渐变
        if (strokeColor.hasShader()) {
            // A gradient replaces only the shader. strokeColor and the paint color keep their
            // earlier values.
            context.strokePaint.setShader(strokeColor.getShader());
        } else {
            // 直接指定纯色
            context.strokeColor = strokeColor.getColor();
            context.strokePaint.setColor(strokeColor.getColor());
            // Clearing the shader stops an earlier gradient from overriding the solid color.
            context.strokePaint.setShader(null);
        }
    }

    /**
     * 解析 DaSetStrokeStyle 参数 json 数据
     *
     * @param jsonArray DaSetStrokeStyle 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        if (jsonArray.length() > 0) {
            strokeColor = new DaColor(jsonArray);
        }
    }
}
