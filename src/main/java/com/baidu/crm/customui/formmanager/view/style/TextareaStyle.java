/*
 * Textarea row style that adds a line count from the JSON key line.
 */
package com.baidu.crm.customui.formmanager.view.style;

import com.google.gson.annotations.SerializedName;

public class TextareaStyle extends LayoutProviderStyle {
    @SerializedName("line")
    public int line;

    public int getLine() {
        return line;
    }
}
