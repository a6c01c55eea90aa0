package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;

import org.json.JSONArray;

/**
 * <canvas/> shadowBlur = 2 设置阴影
 */
public class DaSetShadow extends AbsDrawAction {
    /** 阴影值 */
    public DaShadow shadow;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        // A shadow without a valid color leaves the previous context shadow in place instead of
        // clearing it.
        if (shadow != null && shadow.isVisible()) {
            context.shadow = shadow;
        }
    }

    /**
     * 解析 DaSetShadow 参数 json 数据
     *
     * @param jsonArray  DaSetShadow 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        // A DaShadow is always created, even if parsing fails.
        shadow = new DaShadow(jsonArray);
    }

}
