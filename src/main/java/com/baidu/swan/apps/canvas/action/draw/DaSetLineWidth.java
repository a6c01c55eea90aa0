package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;

import com.baidu.swan.apps.util.SwanAppUIUtils;

import org.json.JSONArray;

/**
 * <canvas/> lineWidth = 1 设置线条宽度
 */
public class DaSetLineWidth extends AbsDrawAction {
    /** 线条宽度 */
    public int lineWidth = -1;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        // -1 means unset. A width of 0 is still applied, and Android strokes it as a one-pixel
        // hairline.
        if (lineWidth >= 0) {
            context.strokePaint.setStrokeWidth(lineWidth);
        }
    }

    /**
     * 解析 DaSetLineWidth 参数 json 数据
     *
     * @param jsonArray  DaSetLineWidth 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        if (jsonArray.length() > 0) {
            // The width is in dp and is rounded to whole px.
            lineWidth = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(0));
        }
    }
}
