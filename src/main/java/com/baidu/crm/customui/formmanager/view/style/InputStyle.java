/*
 * Style for an input row, read by Gson from JSON, which adds a nested suffix object whose color
 * string comes from the key color.
 */
package com.baidu.crm.customui.formmanager.view.style;

import com.google.gson.annotations.SerializedName;

public class InputStyle extends LayoutProviderStyle {
    @SerializedName("suffix")
    public SuffixStyle suffixStyle;

    public SuffixStyle getSuffixStyle() {
        return suffixStyle;
    }

    public class SuffixStyle {
        @SerializedName("color")
        public String color;
        public String getColor(){
            return color;
        }
    }
}
