package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;

import org.json.JSONArray;

/**
 * <canvas/> stroke() 进行轮廓绘制
 */
public class DaStroke extends AbsDrawAction {

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        // The alpha is put back after drawing so the style applied here does not carry over.
        int alpha = context.strokePaint.getAlpha();
        context.applyPaintStyle(context.strokePaint);
        // Strokes the whole shared path built so far. The path is not reset here, so later strokes
        // draw it again.
        canvas.drawPath(context.path, context.strokePaint);
        context.strokePaint.setAlpha(alpha);
    }

    /**
     * 解析 DaStroke 参数 json 数据
     *
     * @param jsonArray DaStroke 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
    }
}
