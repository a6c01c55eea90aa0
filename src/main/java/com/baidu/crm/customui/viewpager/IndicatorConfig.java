/*
 * Holds indicator settings as plain mutable values that a caller fills through setters and reads
 * back unchanged. Nothing here checks, scales or converts a value, so every field stays 0 until
 * its setter runs.
 */
package com.baidu.crm.customui.viewpager;

/**
 * Size, spacing, bottom margin (px) and background of a pager's page indicators.
 */
public class IndicatorConfig {

    private int width;
    private int height;
    private int bottomMargin;
    private int spacing;
    /**
     * Kept exactly as passed in; it reads 0 until setBackgroundRes is called.
     */
    private int backgroundRes;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }
}
