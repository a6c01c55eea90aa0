package com.baidu.newbridge.contact.view;

import com.baidu.crm.customui.formmanager.view.FormUiProtocol;
import com.baidu.newbridge.view.bridgepopwindow.DateSelectorPopupWindow;

class FormUiFragment$2 implements DateSelectorPopupWindow.PopupWindowDelegate {
    public FormUiProtocol.UpdateDateCallBack updateDateCallBack;

    @Override
    public void onOkClick(String dateStr) {
        // Forwards the confirmed date string unchanged to the form's callback.
        this.updateDateCallBack.onDateSelected(dateStr);
    }
}
