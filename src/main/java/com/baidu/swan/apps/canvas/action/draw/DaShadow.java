/*
 * Holds a shadow's offset, blur and colour, read from [offsetX, offsetY, blur, color]. DaSetShadow
 * builds one and hands it to the context only when isVisible returns true.
 */
package com.baidu.swan.apps.canvas.action.draw;

import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.util.SwanAppUIUtils;

import org.json.JSONArray;

/**
 * 阴影结构体
 */
class DaShadow implements Cloneable {
    /** 阴影偏移量x */
    public int offsetX;
    /** 阴影偏移量y */
    public int offsetY;
    /** 阴影大小 */
    public int blur;
    /** 阴影的综合颜色 */
    public DaColor color;

    public DaShadow() {
    }

    /**
     * 判断阴影是否需要展示
     *
     * @return 阴影颜色是否有效
     */
    public boolean isVisible() {
        return color != null && color.isValid();
    }

    /**
     * 解析绘制阴影属性
     *
     * @param jsonArray  DaShadow 参数
     */
    public void parse(JSONArray jsonArray) {
        try {
            // With fewer than four entries every field keeps its default, so color stays null and
            // isVisible returns false.
            if (jsonArray.length() > 3) {
                offsetX = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(0));
                offsetY = SwanAppUIUtils.dp2px((float) jsonArray.optDouble(1));
                // Blur is read as an int and is not passed through dp2px, unlike the offsets.
                blur = jsonArray.optInt(2);
                JSONArray color = jsonArray.optJSONArray(3);
                this.color = new DaColor(color);
            }
        } catch (Exception e) {
            if (SwanAppLibConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 有参构造函数
     *
     * @param jsonArray 解析阴影的相关属性
     */
    public DaShadow(JSONArray jsonArray) {
        parse(jsonArray);
    }
}
