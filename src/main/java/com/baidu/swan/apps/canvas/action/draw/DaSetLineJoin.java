package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import org.json.JSONArray;

/**
 * <canvas/> lineJoin = 'bevel' 设置两条线相交时，所创建的拐角类型
 */
public class DaSetLineJoin extends AbsDrawAction {
    /** 角的类型: bevel/round/miter */
    public Paint.Join join;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        // Null means the name was not recognized, so the stroke paint's join stays as it was.
        if (join != null) {
            context.strokePaint.setStrokeJoin(join);
        }
    }

    /**
     * 解析 DaSetLineJoin 参数 json 数据
     *
     * @param jsonArray  DaSetLineJoin 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        if (jsonArray.length() > 0) {
            String type = jsonArray.optString(0);
            // Only an exact lowercase "bevel", "round" or "miter" sets a join. Any other string is
            // ignored.
            if (TextUtils.equals(type, "bevel")) {
                join = Paint.Join.BEVEL;
            } else if (TextUtils.equals(type, "round")) {
                join = Paint.Join.ROUND;
            } else if (TextUtils.equals(type, "miter")) {
                join = Paint.Join.MITER;
            }
        }
    }
}
