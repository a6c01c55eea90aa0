package com.baidu.newbridge.view.flow;

import android.content.Context;

import com.baidu.crm.utils.ScreenUtil;

/**
 * Sizes given in a layout attribute as plain dp numbers.
 */
public class ViewSizeUtil {

    /** The attribute's value, in dp, as pixels of this screen. */
    public static int getCustomDimen(Context context, int dp) {
        return ScreenUtil.dip2px(context, dp);
    }
}
