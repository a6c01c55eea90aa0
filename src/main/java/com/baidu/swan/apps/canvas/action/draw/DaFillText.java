/*
 * Records fillText's string and anchor point, then draws the string with the context's textPaint,
 * whose font, size, colour and alignment come from earlier actions. Canvas.drawText takes y as the
 * baseline, so draw first moves y according to context.textBaseline: 1 top, 2 middle, 3 bottom,
 * and any other value leaves y unchanged.
 */
package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.util.SwanAppUIUtils;

import org.json.JSONArray;

/**
 * <canvas/> fillText(text, x, y) 绘制填充文字
 */
public class DaFillText extends AbsDrawAction {
    /** 文本内容 */
    public String mText;
    /** 绘制文本的x坐标位置 */
    public int mX;
    /** 绘制文本的y坐标位置 */
    public int mY;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        if (!TextUtils.isEmpty(mText)) {
            final TextPaint paint = context.textPaint;
            int textBaseline = context.textBaseline;
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            final float top = fontMetrics.top;
            int y = mY;
            final float topY = y + top;
            final float ascentY = fontMetrics.ascent + y;
            final float bottom = fontMetrics.bottom;
            float drawY;
            // With topY = y + top and ascentY = y + ascent, each case is an offset from y; for top
            // -40, ascent -36, bottom 10, case 1 gives y + 25 + 4 = y + 29, case 2 gives y + 25 -
            // 10 = y + 15, and case 3 gives y - 4.
            switch (textBaseline) {
                case 1:
                    // 基线对齐文字顶部
                    drawY = y + (y + bottom - topY) / 2.0f + (ascentY - topY);
                    break;
                case 2:
                    // 基线对齐文字中间
                    drawY = y + (bottom - top) / 2.0f - bottom;
                    break;
                case 3:
                    // 基线对齐文字底部
                    drawY = y - (ascentY - topY);
                    break;
                default:
                    drawY = y;
                    break;
            }
            // 切换临时的画笔设置
            int alpha = paint.getAlpha();
            // Alpha is read first and written back after drawing, so applyPaintStyle leaves no
            // lasting alpha change on the shared textPaint.
            context.applyPaintStyle(paint);
            canvas.drawText(mText, mX, drawY, paint);
            // 回复保存的初始画笔设置
            paint.setAlpha(alpha);
        }
    }

    /**
     * 解析 DaFillText 参数 json 数据
     *
     * @param jsonArray  DaFillText 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        try {
            if (jsonArray.length() > 2) {
                mText = jsonArray.optString(0);
                mX = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(1));
                mY = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(2));
            }
        } catch (Exception e) {
            if (SwanAppLibConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
