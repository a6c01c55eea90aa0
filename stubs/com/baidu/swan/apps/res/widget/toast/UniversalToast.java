// Stand-in for the mini-program engine's toast widget (outside SDK), minimal: the members the live services call
// (the one-letter ones under the names they use). It shows a plain system toast; the right-area text of a
// clickable toast is appended to the title, and a system toast takes no clicks.
package com.baidu.swan.apps.res.widget.toast;

import android.content.Context;
import android.widget.Toast;

public class UniversalToast {
    private static Toast current;
    private final Context context;
    private CharSequence text;
    private CharSequence rightText;
    private int durationSeconds = 2;

    public interface ToastCallback {
        void onToastClick();
    }

    private UniversalToast(Context context, CharSequence text) {
        this.context = context;
        this.text = text;
    }

    public static UniversalToast makeText(Context context, CharSequence text) {
        return new UniversalToast(context, text);
    }

    public static UniversalToast makeText(Context context, int resId) {
        return new UniversalToast(context, context.getText(resId));
    }

    public static void cancelToast() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    /** Whether a mask covers the screen under the toast; the platform toast draws none. */
    public UniversalToast setShowMask(boolean showMask) {
        return this;
    }

    public UniversalToast setIcon(android.graphics.drawable.Drawable icon) {
        return this;
    }

    /** Whether the toast's width follows its text; the platform toast always does. */
    public UniversalToast setAutoAdjust(boolean autoAdjust) {
        return this;
    }

    public UniversalToast setDuration(int seconds) {
        this.durationSeconds = seconds;
        return this;
    }

    /** Template of the toast. */
    public UniversalToast v(ToastTemplate template) {
        return this;
    }

    /** Title text. */
    public UniversalToast w(CharSequence title) {
        this.text = title;
        return this;
    }

    /** Right-area text. */
    public UniversalToast t(CharSequence rightText) {
        this.rightText = rightText;
        return this;
    }

    /** Position on screen. */
    public UniversalToast p(ToastLocation location) {
        return this;
    }

    /** Style of the right area. */
    public UniversalToast s(ToastRightAreaStyle style) {
        return this;
    }

    /** Click listener of the right area. */
    public UniversalToast x(ToastCallback callback) {
        return this;
    }

    /** Shows the clickable toast. */
    public void y() {
        show(rightText == null ? text : text + " " + rightText);
    }

    /** Shows the toast at the bottom. */
    public void L() {
        show(text);
    }

    public void showToast() {
        show(text);
    }

    private void show(CharSequence message) {
        cancelToast();
        current = Toast.makeText(context, message, durationSeconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        current.show();
    }
}
