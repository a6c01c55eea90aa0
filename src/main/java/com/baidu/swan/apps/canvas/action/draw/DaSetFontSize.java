package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;

import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.util.SwanAppUIUtils;

import org.json.JSONArray;

/**
 * <canvas/> fontSize = 16 字体大小设置
 */
public class DaSetFontSize extends AbsDrawAction {
    /** 字体大小 */
    public int fontSize;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        // Zero or negative sizes, including the never-parsed value of 0, leave the text size
        // unchanged.
        if (fontSize > 0) {
            context.textPaint.setTextSize(fontSize);
        }
    }

    /**
     * 解析 DaSetFontSize 参数 json 数据
     *
     * @param jsonArray  DaSetFontSize 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        try {
            if (jsonArray.length() > 0) {
                // The value is in dp and is rounded to whole px.
                fontSize = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(0));
            }
        } catch (Exception e) {
            if (SwanAppLibConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
