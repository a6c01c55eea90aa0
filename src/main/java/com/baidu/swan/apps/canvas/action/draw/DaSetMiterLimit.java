package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;

import org.json.JSONArray;

/**
 * <canvas/> miterLimit = 10; 设置斜接面限制比例
 */
public class DaSetMiterLimit extends AbsDrawAction {
    /** 斜接面限制比例, -1 表示没设置 */
    public int miterLimit = -1;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        // -1 means unset. Any non-negative value is applied.
        if (miterLimit >= 0) {
            context.strokePaint.setStrokeMiter(miterLimit);
        }
    }

    /**
     * 解析 DaSetMiterLimit 参数 json 数据
     *
     * @param jsonArray  DaSetMiterLimit 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        if (jsonArray.length() > 0) {
            // The value is a unitless ratio, so it is not scaled by screen density; it is stored as
            // a whole number.
            miterLimit = (int) jsonArray.optDouble(0);
        }
    }
}
