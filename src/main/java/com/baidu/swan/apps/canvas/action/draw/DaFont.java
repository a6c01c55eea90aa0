/*
 * Parses a CSS-like font string token by token into family, size, bold and italic; draw then
 * builds a Typeface from them and sets it, along with the size, on context.textPaint. Fields start
 * as sans-serif, dp2px(10), not bold and not italic, and parsing only ever turns the style flags
 * on.
 */
package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Canvas;
import android.graphics.Typeface;

import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.util.SwanAppUIUtils;

import org.json.JSONArray;

/**
 * <canvas/> font = "16px normal sans-serif" 设置文字样式
 *
 * 节点下的文字颜色, 不从这里，而是 DaSetFillStyle 里的 Paint 获取
 */
public class DaFont extends AbsDrawAction {
    /** 字体名称 */
    public String family = "sans-serif";
    /** 字号 */
    public float size = SwanAppUIUtils.dp2px(10);
    /** 是否加粗 */
    public boolean bold = false;
    /** 是否斜体 */
    public boolean italic = false;

    /**
     * 执行 CanvasAction
     *
     * @param context 记录当前状态值的上下文
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(CanvasContext context, Canvas canvas) {
        int style =
                bold && italic ? Typeface.BOLD_ITALIC : bold ? Typeface.BOLD : italic ?
                        Typeface.ITALIC : Typeface.NORMAL;
        Typeface typeface = Typeface.create(family, style);
        context.textPaint.setTypeface(typeface);
        context.textPaint.setTextSize(size);
    }

    /**
     * 解析 DaFont 参数 json 数据
     *
     * @param jsonArray  DaFont 参数
     */
    @Override
    public void parseJson(JSONArray jsonArray) {
        try {
            if (jsonArray.length() > 0) {
                // 例如 "16px normal sans-serif"
                String fontString = jsonArray.optString(0);
                // Tokens are tested in the order italic, oblique, bold, normal, then leading
                // digit, and anything else becomes the family. Any such token replaces family, so
                // the last one wins.
                String[] fontRules = fontString.split(" ");
                // An empty token, as two adjacent spaces produce, makes charAt(0) throw. That ends
                // the loop at the catch, and settings from earlier tokens are kept.
                for (String fontRule : fontRules) {
                    if (fontRule.contains("italic")) {
                        italic = true;
                    } else if (fontRule.contains("oblique")) {
                        italic = true;
                    } else if (fontRule.contains("bold")) {
                        bold = true;
                    } else if (fontRule.contains("normal")) {
                        // normal 不改变样式
                    } else if (Character.isDigit(fontRule.charAt(0))) {
                        // Only the leading run of digits becomes the size: "16px" gives 16, and
                        // "16.5px" stops at the dot and also gives 16.
                        int i = fontRule.length();
                        for (int l = 0; l < fontRule.length(); l++) {
                            if (!Character.isDigit(fontRule.charAt(l))) {
                                i = l;
                                break;
                            }
                        }
                        size = SwanAppUIUtils.dp2px(Float.parseFloat(fontRule.substring(0, i)));
                    } else {
                        family = fontRule;
                    }
                }
            }
        } catch (Exception e) {
            if (SwanAppLibConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
