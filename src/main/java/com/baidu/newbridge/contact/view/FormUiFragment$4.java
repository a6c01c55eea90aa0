package com.baidu.newbridge.contact.view;

import com.baidu.crm.customui.formmanager.view.FormUiProtocol;
import com.baidu.newbridge.view.WheelSelectorPopupWindow;

class FormUiFragment$4 implements WheelSelectorPopupWindow.PopupWindowDelegate {
    public FormUiProtocol.UpdateSelectCallBack updateSelectCallBack;

    @Override
    public void onOkClick(String data) {
        // Passes the confirmed wheel selection unchanged to the form's callback.
        this.updateSelectCallBack.onSelected(data);
    }
}
