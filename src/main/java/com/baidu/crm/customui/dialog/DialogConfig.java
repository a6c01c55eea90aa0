/*
 * Holds the options that DialogUtils.buildDialog reads to assemble a bottom dialog: a title or
 * custom view, the theme, cancel text and listener, divider and background flags, and
 * navigation-bar handling. Every field is public and most have accessors. buildDialog may clear
 * showCancelButton on the object it is given.
 */
package com.baidu.crm.customui.dialog;

import android.view.View;

import com.baidu.crm.customui.R;

public class DialogConfig {
    /**
     * Only a false value changes anything: buildDialog then calls setCancelable(false).
     */
    public boolean cancelable = true;
    public View customView;
    /**
     * Shown only when customView is null, because a custom view hides the title text.
     */
    public String title;
    /**
     * The style resource that createWindowDialog passes to the Dialog constructor.
     */
    public int theme = R.style.Bridge_ActionSheetDialogStyle;
    /**
     * Null or empty text keeps the cancel button's label from the layout.
     */
    public String cancelText;
    public View.OnClickListener cancelListener;
    public boolean transparentBackground;
    /**
     * Does not show the cancel button by itself. It turns on navigation-bar padding and drawing
     * behind the bars. buildDialog resets it to false when no navigation bar height is reported.
     */
    public boolean showCancelButton = false;
    // 如果传入值为true，但是底部有导航栏的话，会做底部padding处理，有些业务需要这个padding，就手动设置此属性为false，关闭padding
    public boolean navigationBarPaddingEnabled = true;
    /**
     * Decides whether the cancel button is visible. When false, both the button and the divider
     * are hidden.
     */
    public boolean adaptToNavigationBar;
    /**
     * The divider appears only when this flag and adaptToNavigationBar are both true.
     */
    public boolean showLine;

    public View.OnClickListener getCancelListener() {
        return cancelListener;
    }

    public String getCancelText() {
        return cancelText;
    }

    public View getCustomView() {
        return customView;
    }

    public String getTitle() {
        return title;
    }

    public int getTheme() {
        return theme;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isShowCancelButton() {
        return showCancelButton;
    }

    public boolean isNavigationBarPaddingEnabled() {
        return navigationBarPaddingEnabled;
    }

    public boolean isAdaptToNavigationBar() {
        return adaptToNavigationBar;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public boolean isTransparentBackground() {
        return transparentBackground;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public void setShowCancelButton(boolean showCancelButton) {
        this.showCancelButton = showCancelButton;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdaptToNavigationBar(boolean adaptToNavigationBar) {
        this.adaptToNavigationBar = adaptToNavigationBar;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setTransparentBackground(boolean transparentBackground) {
        this.transparentBackground = transparentBackground;
    }
}
