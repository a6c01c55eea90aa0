/*
 * Hides or toggles the soft keyboard through the input method service taken from the given view's
 * context, and does nothing when that service is null.
 */
package com.baidu.crm.utils.function;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 工具类
 */
public class KeyboardUtils {

    /**
     * 根据视图隐藏键盘
     */
    public static void hideKeyboard(View view) {
        InputMethodManager service = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service finds the window to hide from the view's window token; flag 0 adds no extra
        // conditions.
        if (service != null)
            service.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 切换系统键盘的显示状态
     */
    public static void toggleKeyboard(View view) {
        InputMethodManager service = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (service != null)
            service.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
