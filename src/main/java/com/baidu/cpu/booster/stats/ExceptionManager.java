/*
 * Provides the IExceptionApi for booster exceptions; the implementation shown logs only the
 * message at debug level and leaves out the throwable.
 */
package com.baidu.cpu.booster.stats;

import android.util.Log;

import com.baidu.pyramid.annotation.Autowired;
import com.baidu.pyramid.annotation.Inject;

@Autowired
public class ExceptionManager {
    public static final IExceptionApi loggingApi = new IExceptionApi() {
        @Override
        public void doExceptionHandler(String exception, Throwable throwable) {
            Log.d("CpuStatsManager-Booster", "doExceptionHandler: msg = " + exception);
        }
    };

    @Inject(force = false)
    public static IExceptionApi getApi() {
        return loggingApi;
    }
}
