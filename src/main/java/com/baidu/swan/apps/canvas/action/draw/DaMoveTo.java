package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;

import com.baidu.swan.apps.util.SwanAppUIUtils;

import org.json.JSONArray;

/**
 * <canvas/> moveTo(x, y)  把路径移动到画布中的指定点，不创建线条
 */
public class DaMoveTo extends AbsDrawAction {
    /** 目标位置的x坐标 */
    public int x = Integer.MAX_VALUE;
    /** 目标位置的y坐标 */
    public int y = Integer.MAX_VALUE;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        // Integer.MAX_VALUE means the coordinates were never parsed, so the path's current point
        // stays where it is.
        if (x != Integer.MAX_VALUE && y != Integer.MAX_VALUE) {
            context.path.moveTo(x, y);
        }
    }

    /**
     * 解析 DaMoveTo 参数 json 数据
     *
     * @param jsonArray  DaMoveTo 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        // Needs at least two entries, x and y in dp. Both are rounded to whole px.
        if (jsonArray.length() > 1) {
            x = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(0));
            y = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(1));
        }
    }
}
