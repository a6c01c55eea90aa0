package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;

import org.json.JSONArray;

/**
 * <canvas/> globalAlpha = 0.5; 设置透明度
 */
public class DaSetGlobalAlpha extends AbsDrawAction {
    /** 透明度 */
    public float alpha = -1;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        // -1 means unset. Values outside 0 to 1, and NaN, are ignored.
        if (alpha >= 0 && alpha <= 1.0) {
            // The cast truncates toward zero: 0.5 gives 127 and 1.0 gives 255.
            context.globalAlpha = (int) (255 * alpha);
        }
    }

    /**
     * 解析 DaSetGlobalAlpha 参数 json 数据
     *
     * @param jsonArray  DaSetGlobalAlpha 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        if (jsonArray.length() > 0) {
            alpha = (float) jsonArray.optDouble(0);
        }
    }
}
