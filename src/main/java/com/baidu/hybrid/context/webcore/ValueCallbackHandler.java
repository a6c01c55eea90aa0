/*
 * An openFileChooser overload stores the page's callback and returns a chooser intent. The caller
 * launches that intent, then must pass the activity result to onResult, which answers whichever
 * callbacks are pending and clears them.
 */
package com.baidu.hybrid.context.webcore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Builds the file-picking intent of a page's file input and hands the picked file back to the
 * page's callback when the pick returns.
 */
public class ValueCallbackHandler {
    private final Context context;
    private IValueCallback<Uri> single;
    private IValueCallback<Uri[]> multiple;

    public ValueCallbackHandler(Context context) {
        this.context = context;
    }

    public Intent openFileChooser(IValueCallback<Uri> callback, String acceptType) {
        return openFileChooser(callback, acceptType, null);
    }

    public Intent openFileChooser(IValueCallback<Uri> callback, String acceptType, String capture) {
        this.single = callback;
        return pickIntent(acceptType);
    }

    public Intent openFileChooser(IValueCallback<Uri[]> callback, IFileChooserParams params) {
        this.multiple = callback;
        String[] types = params == null ? null : params.getAcceptTypes();
        return pickIntent(types != null && types.length > 0 ? types[0] : null);
    }

    private Intent pickIntent(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        return Intent.createChooser(intent, null);
    }

    /** Hands the picked file (or null when cancelled) to the waiting callback. */
    public void onResult(int resultCode, Intent data) {
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (single != null) {
            single.onReceiveValue(uri);
            // Cleared after answering, so a repeated onResult cannot deliver to the same callback
            // twice.
            single = null;
        }
        if (multiple != null) {
            // The multi-file callback gets the single pick wrapped in a one-element array, never
            // more than one Uri.
            multiple.onReceiveValue(uri == null ? null : new Uri[]{uri});
            multiple = null;
        }
    }
}
