/*
 * Provides the ICpuStatsApi used for booster statistics. The api returned by getApi writes each
 * event, with its arguments, to the debug log under the CpuStatsManager-Booster tag and reports
 * nothing else.
 */
package com.baidu.cpu.booster.stats;

import android.util.Log;

import com.baidu.pyramid.annotation.Autowired;
import com.baidu.pyramid.annotation.Inject;

@Autowired
public class CpuStatsManager {
    public static final ICpuStatsApi loggingApi = new ICpuStatsApi() {
        @Override
        public void init(String business, int timeout) {
            Log.d("CpuStatsManager-Booster", "init: business = " + business + ", timeOut = " + timeout);
        }

        @Override
        public void beforeStartBooster() {
            Log.d("CpuStatsManager-Booster", "beforeStartBooster: ");
        }

        @Override
        public void afterStartBooster() {
            Log.d("CpuStatsManager-Booster", "afterStartBooster: ");
        }

        @Override
        public void notify(int result) {
            Log.d("CpuStatsManager-Booster", "notify: result = " + result);
        }
    };

    /**
     * In the code shown, every call returns the same shared logging instance.
     */
    @Inject(force = false)
    public static ICpuStatsApi getApi() {
        return loggingApi;
    }
}
