package com.baidu.crm.customui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Background helpers of the rounded text views.
 */
public class DrawableProvider {

    /**
     * Fill colour, border and corner radius, all in pixels.
     */
    public static void setColors(GradientDrawable drawable, int solidColor, int borderWidth, int borderColor, float cornerRadius) {
        drawable.setColor(solidColor);
        drawable.setStroke(borderWidth, borderColor);
        drawable.setCornerRadius(cornerRadius);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
