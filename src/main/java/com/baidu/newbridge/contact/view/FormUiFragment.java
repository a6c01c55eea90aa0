/*
 * Abstract base fragment for forms that implements FormUiProtocol. Its four static adapters link
 * selector popups to that protocol: two dismiss listeners call allAlpha on a date or wheel popup,
 * and two delegates pass the OK-click string on to a protocol callback. Each adapter uses a public
 * field with no null check, so it must be assigned before the popup fires the event.
 */
package com.baidu.newbridge.contact.view;

import android.widget.PopupWindow;

import com.baidu.crm.customui.formmanager.view.FormUiProtocol;
import com.baidu.newbridge.common.BaseFragment;
import com.baidu.newbridge.view.WheelSelectorPopupWindow;
import com.baidu.newbridge.view.bridgepopwindow.DateSelectorPopupWindow;

/**
 * 公用FormViewFramgent
 */
public abstract class FormUiFragment extends BaseFragment implements FormUiProtocol {

    static class DateSelectorDismissListener implements PopupWindow.OnDismissListener {
        public DateSelectorPopupWindow dateSelectorPopup;

        @Override
        public void onDismiss() {
            this.dateSelectorPopup.allAlpha();
        }
    }

    static class DateSelectedDelegate implements DateSelectorPopupWindow.PopupWindowDelegate {
        public FormUiProtocol.UpdateDateCallBack updateDateCallBack;

        @Override
        public void onOkClick(String dateStr) {
            // The selected date string is passed on unchanged.
            this.updateDateCallBack.onDateSelected(dateStr);
        }
    }

    static class WheelSelectorDismissListener implements PopupWindow.OnDismissListener {
        public WheelSelectorPopupWindow wheelSelectorPopup;

        @Override
        public void onDismiss() {
            this.wheelSelectorPopup.allAlpha();
        }
    }

    static class WheelSelectedDelegate implements WheelSelectorPopupWindow.PopupWindowDelegate {
        public FormUiProtocol.UpdateSelectCallBack updateSelectCallBack;

        @Override
        public void onOkClick(String data) {
            // The selected wheel value is passed on unchanged.
            this.updateSelectCallBack.onSelected(data);
        }
    }
}
