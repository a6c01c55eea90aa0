package com.baidu.schema.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RequestServiceCover$1 implements View.OnClickListener {
    public RequestServiceCover cover;

    /**
     * Closes the cover first, then reports the click to the Sensors Data tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        cover.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
