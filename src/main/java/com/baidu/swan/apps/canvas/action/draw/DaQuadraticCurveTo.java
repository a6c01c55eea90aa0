package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;

import com.baidu.swan.apps.util.SwanAppUIUtils;

import org.json.JSONArray;

/**
 * <canvas/> quadraticCurveTo(cpx, cpy, x, y) 设置二次贝塞尔曲线的路径
 */
public class DaQuadraticCurveTo extends AbsDrawAction {
    /** 设置曲线的贝塞尔控制点x坐标(px) */
    public float controlX;
    /** 设置曲线的贝塞尔控制点y坐标(px) */
    public float controlY;
    /** 创建二次贝塞尔曲线的终点x坐标(px) */
    public float endX;
    /** 创建二次贝塞尔曲线的终点y坐标(px) */
    public float endY;
    /** 点是否被设置了 */
    public boolean curveSet = false;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        // curveSet becomes true only after a full parse, so a short argument list adds no segment
        // to the path.
        if (curveSet) {
            context.path.quadTo(controlX, controlY, endX, endY);
        }
    }

    /**
     * 解析 DaQuadraticCurveTo 参数 json 数据
     *
     * @param jsonArray  DaQuadraticCurveTo 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        if (jsonArray.length() > 3) {
            // Needs at least four entries: control x and y, then end x and y, all in dp. dp2px
            // yields whole px even though the fields are float.
            controlX = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(0));
            controlY = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(1));
            endX = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(2));
            endY = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(3));
            curveSet = true;
        }
    }
}
