/*
 * Gson-mapped base style for form row layouts, holding the raw orientation string and a separator
 * flag. Subclasses add keys for their own widgets.
 */
package com.baidu.crm.customui.formmanager.view.style;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class LayoutProviderStyle {
    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    @SerializedName("orientation")
    public String orientation;
    @SerializedName("separator")
    public boolean separator;

    /**
     * Only the exact lowercase string "vertical" gives VERTICAL. Null, empty, "VERTICAL" or any
     * other value falls back to HORIZONTAL.
     */
    public Orientation getOrientation() {
        if (TextUtils.isEmpty(orientation)){
            return Orientation.HORIZONTAL;
        }else if("vertical".equals(orientation)){
            return Orientation.VERTICAL;
        }else {
            return Orientation.HORIZONTAL;
        }
    }

    public boolean isSeparator() {
        return separator;
    }
}
