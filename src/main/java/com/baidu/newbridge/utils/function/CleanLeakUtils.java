/*
 * Releases references that the system InputMethodManager keeps to views of a given context, so
 * that context can be freed. It reads three private fields of the manager by reflection and sets
 * to null those holding a View whose context is the host. Problems with any one field are printed
 * and do not stop the loop.
 */
package com.baidu.newbridge.utils.function;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.crm.utils.log.LogUtil;

import java.lang.reflect.Field;

/**
 * 工具类
 * 
 *
 */
public class CleanLeakUtils {

    /**
     * 修复因为InputMethodManager引起的内存泄漏问题
     */
    public static void fixInputMethodManagerLeak(Context host) {
        if (host == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The fields are checked in this order. A name absent from this platform's
        // InputMethodManager throws, and the catch below skips it so the loop continues with the
        // next name.
        String[] failKeys = new String[] { "mCurRootView", "mServedView", "mNextServedView" };
        Field failField;
        Object failObj;

        for (String fieldName : failKeys) {
            try {
                failField = imm.getClass().getDeclaredField(fieldName);
                if (!failField.isAccessible()) {
                    failField.setAccessible(true);
                }
                failObj = failField.get(imm);
                // A null field or a value that is not a View is left alone.
                if (failObj instanceof View) {
                    View failView = (View)failObj;
                    if (failView.getContext()== host) { // 被InputMethodManager持有引用的context是要释放的
                        // 清掉，避免内存泄漏
                        failField.set(imm, null);
                        LogUtil.logDebug("----修复InputMethodManager内存泄漏问题----");
                    } else {
                        // The first View owned by another context ends the loop, so later names in
                        // failKeys are not checked.
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

}
