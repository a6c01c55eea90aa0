// Stand-in for com.baidu.swan.apps.res.widget.toast.UniversalToast (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.res.widget.toast;

import android.app.Application;
import android.content.Context;

public class UniversalToast {

    public static void makeText(Application p0, String p1) {
    }

    public static void cancelToast() {
    }

    public static UniversalToast f(Context context, int textId) {
        return new UniversalToast(context, context.getString(textId));
    }

    private final Context context;
    private final CharSequence text;

    private UniversalToast(Context context, CharSequence text) {
        this.context = context;
        this.text = text;
    }

    /** Shows the toast. */
    public void J() {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }
}
