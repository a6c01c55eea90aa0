package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;

import com.baidu.swan.apps.console.SwanAppLog;

import org.json.JSONArray;

/**
 * <canvas/> restore() 恢复保存的绘图上下文状态
 */
public class DaRestore extends AbsDrawAction {

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        // The context state is restored first, so it still rolls back even when the canvas stack
        // underflows below.
        context.restore();
        try {
            canvas.restore();
        } catch (IllegalStateException illegalStateException) {
            // More restores than saves throw here. The error is only logged and drawing continues.
            SwanAppLog.d("Canvas", "Underflow in restore - more restores than saves, please check",
                    illegalStateException);
        }
    }

    /**
     * 解析 DaRestore 参数 json 数据
     *
     * @param jsonArray DaRestore 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {

    }
}
