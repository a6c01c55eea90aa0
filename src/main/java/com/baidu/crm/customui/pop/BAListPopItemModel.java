package com.baidu.crm.customui.pop;

/**
 * One choice of a pop-up list: its text and whether it is the chosen one.
 */
public class BAListPopItemModel {

    public String text;
    public boolean selected;

    public BAListPopItemModel(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
