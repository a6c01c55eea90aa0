/*
 * Gson-mapped base style shared by row styles, holding a separator flag and an orientation string
 * that parseOrientation turns into the Orientation enum.
 */
package com.baidu.topsaler.customui.formmanager.view.style;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class LayoutProviderStyle {

    @SerializedName("separator")
    private boolean separator;
    @SerializedName("orientation")
    private String orientation;

    /**
     * Only the exact, case-sensitive value "vertical" gives VERTICAL; null, empty or any other
     * text, such as "Vertical", falls back to HORIZONTAL.
     */
    public Orientation parseOrientation() {
        if(TextUtils.isEmpty(orientation)){
            return Orientation.HORIZONTAL;
        }else {
            if("vertical".equals(orientation)){
                return Orientation.VERTICAL;
            }else {
                return Orientation.HORIZONTAL;
            }
        }
    }

    public boolean isSeparator() {
        return separator;
    }

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }
}
