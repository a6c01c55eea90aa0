package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;

import org.json.JSONArray;

/**
 * <canvas/> rotate(angle) 设置旋转角度
 *
 * 角度以弧度计
 *
 */
public class DaRotate extends AbsDrawAction {
    /** 旋转角度, 解析时由弧度转换为角度 */
    public float rotation;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        // A save count of 0 means none has been recorded yet. This first save gives DaSetTransform
        // a point to restore back to.
        if (context.getSaveCount() == 0) {
            context.setSaveCount(canvas.save());
        }
        canvas.rotate(rotation);
    }

    /**
     * 解析 DaRotate 参数 json 数据
     *
     * @param jsonArray  DaRotate 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        if (jsonArray.length() > 0) {
            rotation = (float) jsonArray.optDouble(0);
            // canvas.rotate takes degrees, so π/2 radians becomes 90.
            rotation = (float) Math.toDegrees(rotation);
        }
    }
}
