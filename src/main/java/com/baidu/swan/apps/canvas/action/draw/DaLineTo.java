package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;

import com.baidu.swan.apps.util.SwanAppUIUtils;

import org.json.JSONArray;

/**
 * <canvas/> lineTo(x, y) 设置当前位置到指定位置的路径
 */
public class DaLineTo extends AbsDrawAction {
    /** 线段终点的x坐标 */
    public int x = Integer.MAX_VALUE;
    /** 线段终点的y坐标 */
    public int y = Integer.MAX_VALUE;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        // Integer.MAX_VALUE marks coordinates that were never parsed. In that case the path is
        // left unchanged.
        if (x != Integer.MAX_VALUE && y != Integer.MAX_VALUE) {
            context.path.lineTo(x, y);
        }
    }

    /**
     * 解析 DaLineTo 参数 json 数据
     *
     * @param jsonArray  DaLineTo 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        // Needs at least two entries, x and y in dp. Both are converted to whole px.
        if (jsonArray.length() > 1) {
            x = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(0));
            y = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(1));
        }
    }
}
