/*
 * Turns fillRect's x, y, width and height into a pixel Rect in parseJson, then fills that Rect
 * with the context's fillPaint in draw. Only a four-argument array sets rect, and draw does
 * nothing while rect is null.
 */
package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.util.SwanAppUIUtils;

import org.json.JSONArray;

/**
 * <canvas/> fillRect(x, y, width, height) 绘制填充矩形
 */
public class DaFillRect extends AbsDrawAction {
    /**矩形区域*/
    public Rect rect;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        if (rect != null) {
            // Alpha is read before applyPaintStyle and written back after drawing, so any alpha
            // change it makes does not stay on the shared fillPaint.
            int alpha = context.fillPaint.getAlpha();
            context.applyPaintStyle(context.fillPaint);
            canvas.drawRect(rect, context.fillPaint);
            context.fillPaint.setAlpha(alpha);
        }
    }

    /**
     * 解析 DaFillRect 参数 json 数据
     *
     * @param jsonArray  DaFillRect 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        try {
            if (jsonArray.length() == 4) {
                int pxX = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(0));
                int pxY = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(1));
                int width = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(2));
                int height = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(3));
                // Rect takes right and bottom, so the size is added to the origin; each value is
                // converted on its own, so [10, 20, 30, 40] gives right = dp2px(10) + dp2px(30).
                rect = new Rect(pxX, pxY, width + pxX, height + pxY);
            }
        } catch (Exception e) {
            if (SwanAppLibConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
