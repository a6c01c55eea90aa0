/*
 * Shows a custom view in a CustomViewPopupWindow anchored to a view, and returns a delegate that
 * closes it. When activity is null nothing is shown, and the returned delegate's dismiss does
 * nothing.
 */
package com.baidu.newbridge.contact.utils;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.crm.utils.function.ViewUtils;
import com.baidu.hybrid.R;
import com.baidu.newbridge.contact.view.CustomViewPopupWindow;

public class PopWindowUtilsIpml implements IPopwindowUtils {

    @Override
    public PopwindowDelegate showPopwindow(final Activity activity, final View anchor, final View customView) {
        // This delegate wraps null and is returned only when activity is null.
        final PopwindowDelegate delegate = createDelegate(null);
        if (activity != null) {
            // Hides the soft keyboard for the anchor before the popup is built.
            ViewUtils.hideSoftInput(anchor);
            final CustomViewPopupWindow popupWindow = new CustomViewPopupWindow(activity, anchor);
            popupWindow.setAnimationStyle(R.style.Bridge_ActionSheetDialogAnimation);
            popupWindow.setCustomView(customView);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs whenever the window is dismissed, including through the returned
                    // delegate.
                    popupWindow.allAlpha();
                }
            });
            popupWindow.show();
            // Returns a new delegate that wraps this window, so its dismiss closes the popup.
            return createDelegate(popupWindow);
        }
        return delegate;
    }

    public final PopwindowDelegate createDelegate(final PopupWindow popupWindow) {
        return new PopwindowDelegate() {
            @Override
            public void dismiss() {
                // The null check lets the same delegate type serve both the shown case and the
                // not-shown case.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        };
    }
}
