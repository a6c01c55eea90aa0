// Stand-in for com.baidu.swan.apps.util.SwanAppWrappedClipboardManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** The system clipboard (b: for a context; c: copies a text). */
public class SwanAppWrappedClipboardManager {
    private final ClipboardManager clipboard;

    private SwanAppWrappedClipboardManager(Context context) {
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static SwanAppWrappedClipboardManager b(Context context) {
        return new SwanAppWrappedClipboardManager(context);
    }

    public void c(String text) {
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
