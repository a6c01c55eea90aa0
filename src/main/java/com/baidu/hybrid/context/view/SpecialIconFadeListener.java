package com.baidu.hybrid.context.view;

/** Fades a custom title-bar icon along with the title bar (0 clear, 1 opaque). */
public interface SpecialIconFadeListener {
    void doFade(float percentage);
}
