/*
 * Declares phone helpers: picking one of several numbers from a popup, with an optional
 * privacy-call choice, placing a call to a number, and showing a call popup for a single number.
 */
package com.baidu.newbridge.contact.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.List;

public interface ICallPhoneUtils {

    /**
     * Takes an IPopwindowUtils, so the caller chooses how the popup is shown, and reports the
     * user's choice through selectListener.
     */
    void showPhoneSelectPopup(Activity activity, View anchor, List<String> phones, boolean serPrivacyCall,
                          IPopwindowUtils iPopwindowUtils, OnPhoneSelectListener selectListener);

    void callPhone(Context context, String phoneNumber);

    void showCallPhonePopup(Activity activity, View anchor, String phone);

    /**
     * The privacy entry fires onPrivatePhoneSelected instead of onPhoneSelected.
     */
    interface OnPhoneSelectListener {
        void onPhoneSelected(String phone);

        void onPrivatePhoneSelected();
    }
}
