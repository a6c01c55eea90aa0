/*
 * Finishes the held activity when a dialog is cancelled, when one of its buttons is clicked, or
 * when run is called directly. The click path also reports the click to the Sensors Data analytics
 * tracker after finishing. activity must be set before any of these callbacks fire.
 */
package com.baidu.crm.scan.decoding;

import android.app.Activity;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FinishListener
        implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {

    public Activity activity;

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        run();
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }

    @Override
    public void run() {
        activity.finish();
    }
}
