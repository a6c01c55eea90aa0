/*
 * Debounces clicks: a tap more than 500 ms after the last accepted one goes through a Handler to
 * the bound listener, and other taps are dropped.
 */
package com.baidu.crm.marketdialog.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 防重复点击：500ms内的重复点击被忽略
 */
@SuppressWarnings("all")
public class MarketClickUtils {

    public View.OnClickListener clickListener;

    public View view;

    public long lastClickTime;

    /**
     * Built with the no-argument constructor, so it needs a Looper on the constructing thread; it
     * calls the listener and view bound last.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            clickListener.onClick(view);
        }
    };

    public void bindClick(View view, View.OnClickListener onClickListener) {
        if (view == null) {
            return;
        }
        this.clickListener = onClickListener;
        this.view = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // lastClickTime starts at 0, so the first tap passes; with taps at 1000, 1300 and
                // 1501 ms, only the first and third pass, because dropped taps do not move the
                // window.
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    handler.sendEmptyMessage(0);
                    lastClickTime = System.currentTimeMillis();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
