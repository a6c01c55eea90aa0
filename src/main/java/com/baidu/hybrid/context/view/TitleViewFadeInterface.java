package com.baidu.hybrid.context.view;

/** A title bar that fades in as the page scrolls. */
public interface TitleViewFadeInterface extends TitleViewInterface {
    void doUpdateAlpha(float percent);

    boolean isActionBarFade();

    void setSpecialIconFadeListener(String tag, SpecialIconFadeListener listener);
}
