package com.baidu.newbridge.contact.view;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * A drawable beside a TextView's text, at its own size, with the given padding to the text.
 */
public class TextviewUtils {

    public static void setLeftDrawable(TextView textView, Drawable drawable, int padding) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(padding);
    }

    public static void setRightDrawable(TextView textView, Drawable drawable, int padding) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setCompoundDrawablePadding(padding);
    }
}
