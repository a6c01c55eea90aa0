package com.baidu.newbridge.contact.view;

import android.widget.PopupWindow;

import com.baidu.newbridge.view.bridgepopwindow.DateSelectorPopupWindow;

class FormUiFragment$1 implements PopupWindow.OnDismissListener {
    public DateSelectorPopupWindow dateSelectorPopup;

    @Override
    public void onDismiss() {
        // Restores full window brightness once the date selector closes.
        this.dateSelectorPopup.allAlpha();
    }
}
