package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import org.json.JSONArray;

/**
 * <canvas/> lineCap = "butt" 设置线段末端的形状样式
 */
public class DaSetLineCap extends AbsDrawAction {

    /** 线条的结束端点样式: butt/round/square */
    public Paint.Cap cap;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        // An unrecognized name leaves cap null, so the stroke paint keeps its previous cap.
        if (cap != null) {
            context.strokePaint.setStrokeCap(cap);
        }
    }

    /**
     * 解析 DaSetLineCap 参数 json 数据
     *
     * @param jsonArray  DaSetLineCap 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        if (jsonArray.length() > 0) {
            // butt: 起始线端点和终止线端点均 没有覆盖(线的起点结尾处平直)
            // square: 起始线端点和终止线端点均 覆盖端点
            // round: 端点为半圆, 半径为当前线宽的一半, 圆心位于线段的起始位点或终止位点
            String linecap = jsonArray.optString(0);
            // Matching is exact and case-sensitive, so "Round" or " round" is ignored.
            if (TextUtils.equals(linecap, "butt")) {
                cap = Paint.Cap.BUTT;
            } else if (TextUtils.equals(linecap, "round")) {
                cap = Paint.Cap.ROUND;
            } else if (TextUtils.equals(linecap, "square")) {
                cap = Paint.Cap.SQUARE;
            }
        }
    }
}
