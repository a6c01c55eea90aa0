package com.baidu.crm.customui.tab;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TabBarViewPage$1 implements View.OnClickListener {
    public TabBarViewPage owner;

    TabBarViewPage$1(TabBarViewPage owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // indexOfChild returns -1 for a view not in the bar, which is ignored, and tapping the
        // current tab does nothing.
        final int clickTabIndex = owner.indexOfChild(v);
        owner.setCurrentTabViewPage(clickTabIndex);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
