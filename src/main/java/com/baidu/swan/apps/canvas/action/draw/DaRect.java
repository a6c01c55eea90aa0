/*
 * Parses rect's x, y, width and height into a pixel RectF. Instead of painting it, draw appends it
 * to the shared context.path as a clockwise subpath, so it appears only when a later action such
 * as DaStroke draws the path.
 */
package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.util.SwanAppUIUtils;

import org.json.JSONArray;

/**
 * <canvas/> rect(x, y, width, height) 创建矩形
 */
public class DaRect extends AbsDrawAction {
    /** 矩形区域(px) */
    public RectF rect;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        if (rect != null) {
            context.path.addRect(rect, Path.Direction.CW);
        }
    }

    /**
     * 解析 DaRect 参数 json 数据
     *
     * @param jsonArray  DaRect 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        try {
            // Exactly four arguments are needed; otherwise rect keeps its previous value, and draw
            // adds nothing while it is null.
            if (jsonArray.length() == 4) {
                int pxX = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(0));
                int pxY = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(1));
                int width = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(2));
                int height = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(3));
                // The converted origin plus the converted size gives right and bottom.
                rect = new RectF(pxX, pxY, pxX + width, pxY + height);
            }
        } catch (Exception e) {
            if (SwanAppLibConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
