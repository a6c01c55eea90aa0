/*
 * Drops clicks that come within nDuration milliseconds of the last accepted one and forwards the
 * rest to onNoDoubleClick.
 */
package com.baidu.crm.customui.titlebar;

import android.view.View;

public abstract class BGAOnNoDoubleClickListener implements View.OnClickListener {
    /**
     * 最短的点击间隔时间，暂定为600毫秒
     */
    public int nDuration = 600;

    /**
     * 上次onClick的时间
     */
    public long lastTimeMillis = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Ignored clicks don't update lastTimeMillis: with 600 and an accepted click at 1000, a
        // click at 1500 is ignored and one at 1700 is accepted.
        if ((currentTime - lastTimeMillis) > nDuration) {
            lastTimeMillis = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View view);


}
