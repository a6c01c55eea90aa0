package com.baidu.hybrid.utils;

import android.content.Context;
import android.widget.Toast;

/** One toast at a time: a new one replaces the one showing. */
public class SingleToast {
    private static Toast toast;

    public static synchronized void show(Context context, String text, int duration) {
        hide();
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.show();
    }

    public static synchronized void hide() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
