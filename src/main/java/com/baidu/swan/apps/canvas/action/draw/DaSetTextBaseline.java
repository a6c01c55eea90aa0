package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;
import android.text.TextUtils;

import com.baidu.swan.apps.SwanAppLibConfig;

import org.json.JSONArray;

/**
 * <canvas/> textBaseline = "top" 设置文字基线
 */
public class DaSetTextBaseline extends AbsDrawAction {
    /** 基线类型: 0 默认, 1 top, 2 middle, 3 bottom */
    public int textBaseline = 0;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        // This is always written, so an unrecognized value resets the baseline to the default.
        context.textBaseline = textBaseline;
    }

    /**
     * 解析 DaSetTextBaseline 参数 json 数据
     *
     * @param jsonArray  DaSetTextBaseline 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        try {
            if (jsonArray.length() > 0) {
                String baseline = jsonArray.optString(0);
                // These codes must match the switch in DaFillText.draw. Unlike DaSetTextAlign, an
                // unknown name sets 0 instead of being ignored.
                if (TextUtils.equals(baseline, "top")) {
                    textBaseline = 1;
                } else if (TextUtils.equals(baseline, "middle")) {
                    textBaseline = 2;
                } else if (TextUtils.equals(baseline, "bottom")) {
                    textBaseline = 3;
                } else {
                    textBaseline = 0;
                }
            }
        } catch (Exception e) {
            if (SwanAppLibConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
