package com.baidu.hybrid.context.view;

import android.view.View;

import com.baidu.hybrid.widget.CrossFadeIcon;

/**
 * A title-bar button a page added: a tag, and either its own view or a title and icon in a style
 * (1 = icon above text); the page is told when it is clicked.
 */
public abstract class MenuItemHolder {
    public String itemTag;
    public String title;
    public String icon;
    public int style;
    public String textColor;
    public boolean enable = true;
    public View selfView;
    public CrossFadeIcon _crossFadeIcon;

    public MenuItemHolder(String itemTag, View selfView) {
        this.itemTag = itemTag;
        this.selfView = selfView;
    }

    public MenuItemHolder(String itemTag, String title, String icon, int style, String textColor, boolean enable) {
        this.itemTag = itemTag;
        this.title = title;
        this.icon = icon;
        this.style = style;
        this.textColor = textColor;
        this.enable = enable;
    }

    public abstract void onMenuItemClicked();
}
