/*
 * Shows a custom view in a popup anchored to a view and returns a handle that dismisses it.
 */
package com.baidu.newbridge.contact.utils;

import android.app.Activity;
import android.view.View;

public interface IPopwindowUtils {

    interface PopwindowDelegate {
        void dismiss();
    }

    PopwindowDelegate showPopwindow(Activity activity, View anchor, View customView);

}
