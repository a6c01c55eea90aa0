/*
 * Maps the textAlign string to a Paint.Align and sets it on context.textPaint. That setting
 * decides whether the x given to drawText is the left edge, the centre or the right edge of the
 * text.
 */
package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.baidu.swan.apps.SwanAppLibConfig;

import org.json.JSONArray;

/**
 * <canvas/> textAlign = "left" 设置文字显示样式
 */
public class DaSetTextAlign extends AbsDrawAction {
    /** 文本的对齐方式: left/center/right */
    public Paint.Align textAlign;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        if (textAlign != null) {
            context.textPaint.setTextAlign(textAlign);
        }
    }

    /**
     * 解析 DaSetTextAlign 参数 json 数据
     *
     * @param jsonArray  DaSetTextAlign 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        try {
            // With no arguments, textAlign stays null.
            if (jsonArray.length() > 0) {
                String align = jsonArray.optString(0);
                // Matching is exact and case-sensitive. Any other string leaves textAlign null, so
                // draw keeps the paint's current alignment.
                if (TextUtils.equals(align, "left")) {
                    textAlign = Paint.Align.LEFT;
                } else if (TextUtils.equals(align, "center")) {
                    textAlign = Paint.Align.CENTER;
                } else if (TextUtils.equals(align, "right")) {
                    textAlign = Paint.Align.RIGHT;
                }
            }
        } catch (Exception e) {
            if (SwanAppLibConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
