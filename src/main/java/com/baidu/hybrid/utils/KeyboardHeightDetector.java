package com.baidu.hybrid.utils;

/** Told when the soft keyboard's height changes (0 when it closes). */
public interface KeyboardHeightDetector {
    void onKeyboardHeightChanged(int height, int orientation);
}
