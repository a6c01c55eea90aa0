package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.communication.interfaces.KeyboardView;

/**
 * One panel of the chat keyboard (emotions, more actions) with its selected state.
 */
public class KeyboardViewData {

    private KeyboardView keyboardView;
    private boolean selected;

    public KeyboardViewData(KeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }

    public KeyboardView getKeyboardView() {
        return keyboardView;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
