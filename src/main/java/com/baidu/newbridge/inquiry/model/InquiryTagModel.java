/*
 * Describes one tag shown with an inquiry: a type string that selects how the tag is drawn, plus
 * an image url, colors and label text. Two getters derive a translucent fill color and a stroke
 * color from the same bgColor by putting a fixed alpha byte in front of it.
 */
package com.baidu.newbridge.inquiry.model;

import android.text.TextUtils;

import com.baidu.newbridge.utils.KeepAttr;

public class InquiryTagModel implements KeepAttr {

    public static final String TYPE_TEXT = "text";

    public static final String TYPE_ICON = "icon";

    /**
     * 智能体标识
     */
    public static final String TYPE_ZHI_NENG_TI = "ACGZhiNengTi";

    private String type;

    private String url;

    private String bgColor;

    private String color;

    private String name;

    /**
     * Gives a 7-character color an alpha of 0x17, e.g. "#FF8800" becomes "#17FF8800". Any other
     * length, and an empty or null value, is returned unchanged.
     */
    public String getBgColor() {
        try {
            if (!TextUtils.isEmpty(bgColor) && bgColor.length() == 7) {
                return "#17" + bgColor.substring(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bgColor;
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    /**
     * Follows the same rule as getBgColor but with alpha 0x33, so "#FF8800" becomes "#33FF8800"
     * and the border is stronger than the fill.
     */
    public String getStrokeColor() {
        try {
            if (!TextUtils.isEmpty(bgColor) && bgColor.length() == 7) {
                return "#33" + bgColor.substring(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bgColor;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
