/*
 * Throttles clicks on one view. The stored listener is reached only if more than 500 ms have
 * passed since the last accepted click, and it runs later through the handler, not inside the
 * click callback.
 */
package com.baidu.crm.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ViewClickUtils {

    public long lastClickTime;
    public View view;
    public View.OnClickListener listener;

    /**
     * Bound to the looper of the thread that creates this object. A second
     * setThrottledClickListener call replaces the view and listener it delivers.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            listener.onClick(view);
        }
    };

    public void setThrottledClickListener(View v, View.OnClickListener clickListener) {
        this.listener = clickListener;
        this.view = v;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // lastClickTime starts at 0, so the first click passes. If a click is accepted at
                // 1000, one at 1300 is dropped and one at 1600 passes; click tracking runs either
                // way.
                if (System.currentTimeMillis() - lastClickTime > 500) {//500毫秒内按钮无效，这样可以控制快速点击
                    handler.sendEmptyMessage(0);
                    lastClickTime = System.currentTimeMillis();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
