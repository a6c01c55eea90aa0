/*
 * Extends the shared layout style with a "line" count read from JSON, left at 0 when the key is
 * absent.
 */
package com.baidu.topsaler.customui.formmanager.view.style;

import com.google.gson.annotations.SerializedName;

public class TextareaStyle extends LayoutProviderStyle {
    @SerializedName("line")
    private int line;

    public int getLine() {
        return line;
    }
}
