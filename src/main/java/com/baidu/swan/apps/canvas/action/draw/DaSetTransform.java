/*
 * Replaces the canvas transform with the 2D affine matrix from setTransform(a, b, c, d, e, f).
 * Only the two translation terms go through dp2px; the other four are unitless factors.
 */
package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.util.SwanAppUIUtils;

import org.json.JSONArray;

/**
 * <canvas/> setTransform(cos(), sin(), -sin(), cos(), cx, cy) 使用矩阵重新设置（覆盖）当前变换
 */
public class DaSetTransform extends AbsDrawAction {
    /** 水平缩放 */
    public float scaleX;
    /** 垂直倾斜 */
    public float skewY;
    /** 水平倾斜 */
    public float skewX;
    /** 垂直缩放 */
    public float scaleY;
    /** 水平移动 */
    public int translateX;
    /** 垂直移动 */
    public int translateY;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        if (context.getSaveCount() == 0) {
            context.setSaveCount(canvas.save());
        } else {
            // Restoring to the recorded save count drops every transform applied since that save,
            // including earlier rotate, scale or setTransform calls, and also pops any save levels
            // above it. A fresh save is then recorded so the next setTransform can undo this one.
            canvas.restoreToCount(context.getSaveCount());
            context.setSaveCount(canvas.save());
        }

        Matrix matrix = new Matrix();
        // setValues reads the 3×3 matrix row by row, so [1, 0, 0, 1, 10, 20] becomes a pure shift
        // of dp2px(10), dp2px(20).
        float[] matrixValues = {scaleX, skewX, translateX, skewY, scaleY,
                translateY, 0, 0, 1};
        matrix.setValues(matrixValues);
        canvas.concat(matrix);
    }

    /**
     * 解析 DaSetTransform 参数 json 数据
     *
     * @param jsonArray  DaSetTransform 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        try {
            if (jsonArray.length() == 6) {
                scaleX = (float) jsonArray.optDouble(0);
                skewY = (float) jsonArray.optDouble(1);
                skewX = (float) jsonArray.optDouble(2);
                scaleY = (float) jsonArray.optDouble(3);
                translateX = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(4));
                translateY = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(5));
            }
        } catch (Exception e) {
            if (SwanAppLibConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
