/*
 * Supplies the guide overlay with fixed placement values and a view inflated from
 * guide_data_daily, whose button closes the overlay.
 */
package com.baidu.newbridge.view.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.guide.BaseGuideComponent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class DataDailyGuide extends BaseGuideComponent {

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.guide_data_daily, null);
        // Dismisses the Guide that GuideManger handed over with setGuide, if any, then reports the
        // click to auto-tracking.
        view.findViewById(R.id.btn).setOnClickListener((v) -> {
            if (mGuide != null) {
                mGuide.dismiss();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return view;
    }
}
