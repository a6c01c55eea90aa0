package com.baidu.newbridge.contact.view;

import android.widget.PopupWindow;

import com.baidu.newbridge.view.WheelSelectorPopupWindow;

class FormUiFragment$3 implements PopupWindow.OnDismissListener {
    public WheelSelectorPopupWindow wheelSelectorPopup;

    @Override
    public void onDismiss() {
        // Restores full window brightness once the wheel selector closes.
        this.wheelSelectorPopup.allAlpha();
    }
}
