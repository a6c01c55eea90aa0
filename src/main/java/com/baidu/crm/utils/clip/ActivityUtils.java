/*
 * Small helpers for an Activity: adding a fragment to a container view, reading window attributes
 * on Android P and later, and putting plain text on the system clipboard.
 */
package com.baidu.crm.utils.clip;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ActivityUtils {

    /**
     * 将fragment添加到指定的容器中
     *
     * @param fragmentManager
     * @param fragment
     * @param containerId
     */
    public static void addFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, int containerId) {

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(containerId, fragment);
        // commit schedules the transaction instead of running it at once, and throws if the
        // activity state has already been saved.
        fragmentTransaction.commit();

    }
    /**
     * 初始化activity绑定的窗口信息
     */
    public static void initWindowAttributes(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().getAttributes();
        }
    }

    /**
     * 将指定的文本copy到剪切板
     *
     * @param context
     * @param text
     */
    public static void copyToClipboard(Context context, String text) {
        // Every copy made this way carries the fixed clip label "Label".
        copyToClipboardWithLabel(context, text, "Label");
    }

    /**
     * 将指定的文本copy到剪切板
     *
     * @param context
     * @param text
     * @param label
     */
    public static void copyToClipboardWithLabel(Context context, String text, String label) {
        // Any failure, such as a null context or no clipboard service, is printed and swallowed,
        // so the caller is not told whether the copy happened.
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, text);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
