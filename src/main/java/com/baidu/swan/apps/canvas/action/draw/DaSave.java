package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;

import com.baidu.swan.apps.SwanAppLibConfig;

import org.json.JSONArray;

/**
 * <canvas/> save() 保存当前的绘图上下文
 */
public class DaSave extends AbsDrawAction {

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context,  Canvas canvas) {
        try {
            // If cloning the context state throws, canvas.save is skipped too. This keeps the
            // context and canvas save stacks at the same depth.
            context.save();
            canvas.save();
        } catch (CloneNotSupportedException e) {
            if (SwanAppLibConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析 DaSave 参数 json 数据
     *
     * @param jsonArray  DaSave 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
    }
}
