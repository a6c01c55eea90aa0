/*
 * Tracks an overlay view added to a WindowManager and removes it on dismiss. Its click listener
 * dismisses the overlay and then reports the click to Sensors Data tracking.
 */
package com.baidu.schema.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Deprecated
public class RequestServiceCover {
    public WindowManager windowManager;
    public MyFrameLayout frameLayout;

    public class MyFrameLayout extends FrameLayout {
        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Key events with action code 4 are reported as unhandled and never reach child views;
            // all other events dispatch normally.
            if (event.getAction() == 4) {
                return false;
            }
            return super.dispatchKeyEvent(event);
        }

        protected MyFrameLayout() {
            super(null);
        }
    }

    public void dismiss() {
        // Nulling the manager after removal makes a second dismiss call do nothing instead of
        // removing the view twice.
        if (windowManager != null) {
            windowManager.removeView(frameLayout);
            windowManager = null;
        }
    }

    static class DismissClickListener implements View.OnClickListener {
        public RequestServiceCover cover;

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            cover.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
