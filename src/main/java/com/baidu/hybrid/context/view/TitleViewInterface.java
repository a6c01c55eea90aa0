package com.baidu.hybrid.context.view;

import android.view.View;

/** The title bar of a hybrid page, as the page's ui actions drive it. */
public interface TitleViewInterface {
    void addActioneMenu(MenuItemHolder item);

    MenuItemHolder getActionMenu(String itemTag);

    void removeActionMenu(String itemTag);

    void removeAllActionMenu();

    /** Lays out the buttons added since the last call. */
    void updateActionBar();

    void showBackView(boolean show);

    void setHomeButtonEnable(boolean enable);

    void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);

    void setTitle(String title);

    View getContentView();

    void setContentView(View view);

    void setTitleViewVisible(boolean show);

    void addTagList(View view);

    void getLocationInWindow(int[] location);

    int hideTitle(int winMode, int actionbarHeight);

    int getHeight();
}
