/*
 * Gson-mapped style for an input row that adds, to the shared layout style, a nested "suffix"
 * object whose "color" string is read through getSuffixStyle.
 */
package com.baidu.topsaler.customui.formmanager.view.style;

import com.google.gson.annotations.SerializedName;

public class InputStyle extends LayoutProviderStyle {

    @SerializedName("suffix")
    private SuffixStyle suffixStyle;

    public SuffixStyle getSuffixStyle() {
        return suffixStyle;
    }

    public class SuffixStyle {
        @SerializedName("color")
        private String color;

        public String getColor() {
            return color;
        }
    }
}
