package com.baidu.ufosdk;

import android.graphics.Color;

/**
 * Stand-in for the feedback SDK's look settings (com.baidu.ufosdk.UfoSettings): the colours its
 * dialogs use.
 */
public class UfoSettings {
    public static int buttonTextColor = Color.parseColor("#333333");
    public static int buttonHighlightTextColor = Color.parseColor("#467FFF");
    public static int dialogBackgroundColor = Color.WHITE;
}
