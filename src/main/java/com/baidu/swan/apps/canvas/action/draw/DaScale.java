package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;

import org.json.JSONArray;

/**
 * <canvas/> scale(scaleWidth, scaleHeight) 设置缩放变换
 * <p>
 * 缩放的尺寸，1.0 是 100%
 */
public class DaScale extends AbsDrawAction {
    /** x轴的缩放倍数 */
    public float scaleX;
    /** y轴的缩放倍数 */
    public float scaleY;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        // Same first-save rule as DaRotate. It records the point DaSetTransform can restore to.
        if (context.getSaveCount() == 0) {
            context.setSaveCount(canvas.save());
        }
        canvas.scale(scaleX, scaleY);
    }

    /**
     * 解析 DaScale 参数 json 数据
     *
     * @param jsonArray  DaScale 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        if (jsonArray.length() > 1) {
            // Factors are plain ratios and are not converted from dp. With fewer than two entries,
            // both stay 0.
            scaleX = (float) jsonArray.optDouble(0);
            scaleY = (float) jsonArray.optDouble(1);
        }
    }
}
