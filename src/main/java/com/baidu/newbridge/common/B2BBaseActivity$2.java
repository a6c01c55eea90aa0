package com.baidu.newbridge.common;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class B2BBaseActivity$2 implements View.OnClickListener {
    B2BBaseActivity activity;

    B2BBaseActivity$2() {
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Calls onBackPressed directly, bypassing goBack. The click is reported to Sensors Data
        // only after back handling returns.
        this.activity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
