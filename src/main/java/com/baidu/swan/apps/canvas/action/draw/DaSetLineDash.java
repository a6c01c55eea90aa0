/*
 * Builds a DashPathEffect from setLineDash's interval array and offset, both passed through dp2px,
 * and sets it on context.strokePaint. When no effect was built, draw leaves the stroke paint's
 * path effect as it is.
 */
package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;

import com.baidu.swan.apps.util.SwanAppUIUtils;

import org.json.JSONArray;

/**
 * <canvas/> setLineDash([array], offset) 设置虚线样式
 */
public class DaSetLineDash extends AbsDrawAction {
    /** 虚线样式 */
    public DashPathEffect dashEffect;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        if (dashEffect != null) {
            context.strokePaint.setPathEffect(dashEffect);
        }
    }

    /**
     * 解析 DaSetLineDash 参数 json 数据
     *
     * @param jsonArray  DaSetLineDash 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        float[] intervals = null;
        if (jsonArray.length() > 0) {
            // The first argument must itself be an array; a missing or empty array leaves
            // intervals null.
            JSONArray array = jsonArray.optJSONArray(0);
            if (array != null) {
                int count = array.length();
                if (count > 0) {
                    intervals = new float[count];
                    for (int i = 0; i < count; i++) {
                        intervals[i] = SwanAppUIUtils.dp2px((float) array.optDouble(i));
                    }
                }
            }
        }

        int phase = 0;
        if (jsonArray.length() > 1) {
            phase = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(1));
        }

        // A negative offset, like missing intervals, means no effect is created. For [[4, 2], 1]
        // the effect gets {dp2px(4), dp2px(2)} with phase dp2px(1).
        if (intervals != null && phase >= 0) {
            dashEffect = new DashPathEffect(intervals, phase);
        }
    }
}
