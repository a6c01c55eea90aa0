/*
 * Detects the soft keyboard showing or hiding in an Activity. It watches the window's visible
 * height on every global layout pass of the first child of android.R.id.content. Each change in
 * visible height is compared against the root view height and reported to the listener given to
 * setKeyboardListener. The listener can be set after construction because it is read at each
 * check.
 */
package com.baidu.newbridge.utils.function;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class KeyboardStateObserver {
    public View contentView;
    /**
     * Starts at 0, so the first layout pass always counts as a change and reports a state.
     */
    public int lastVisibleHeight;
    public OnKeyboardVisibilityListener keyboardListener;
    public static KeyboardStateObserver create(Activity activity) {

        return new KeyboardStateObserver(activity);
    }

    public KeyboardStateObserver(Activity activity) {
        // 获取Activity的根视图
        FrameLayout rootView = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = rootView.getChildAt(0);

        // 注册全局布局监听器
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this::onGlobalLayout);
    }

    private void onGlobalLayout() {
        // 检测键盘状态
        checkKeyboardState();
    }

    public final int getVisibleHeight() {
        Rect rect = new Rect();
        // The visible display frame excludes the area covered by the keyboard, so its height
        // shrinks while the keyboard is up.
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    public final void checkKeyboardState() {
        int visibleHeight = getVisibleHeight();
        // Callbacks fire only when the height actually changes, so repeated layout passes at the
        // same size stay silent.
        if (visibleHeight != lastVisibleHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int keyboardHeight = rootHeight - visibleHeight;

            // The keyboard counts as shown when the hidden part exceeds a quarter of the root.
            // Example: a 2000 px root with 1200 visible gives 800 > 500, so shown; 1950 visible
            // gives 50, so hidden.
            if (keyboardHeight > rootHeight / 4) {
                // 键盘弹出
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardShow(keyboardHeight, visibleHeight, rootHeight);
                }
            } else {
                // 键盘收起
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardHide(keyboardHeight);
                }
            }
            lastVisibleHeight = visibleHeight;
        }
    }

    public void setKeyboardListener(OnKeyboardVisibilityListener listener) {
        this.keyboardListener = listener;
    }

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow(int keyboardHeight, int visableViewHeight, int rootViewHeight);
        void onKeyboardHide(int keyboardHeight);
    }
}
