/*
 * Exposes two script-facing lock-screen APIs built on LockScreenHelper. The sync query returns
 * code 0 at once, with an isScreenLocked flag read live from the runtime. The unlock request goes
 * through handleRequest and immediately returns an async marker. Later it invokes the caller's
 * callback id with 0 when the device ends up unlocked, or 1001 otherwise.
 */
package com.baidu.swan.apps.api.module.lockscreen;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.module.system.AbsSystemApi;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.swan.apt.common.api.annotations.BindApi;

import org.json.JSONObject;

/**
 * 锁屏状态 api
 */
public class LockScreenApi extends AbsSystemApi {

    public LockScreenApi(@NonNull ISwanApiContext context) {
        super(context);
    }

    /**
     * 获取锁屏状态
     *
     * @return SwanApiResult
     */
    @BindApi
    public SwanApiResult isScreenLockedSync() {
        logInfo("#isScreenLockedSync", false);
        // This is a live runtime query, not the cached screenLocked flag.
        boolean isLocked = LockScreenHelper.isDeviceLocked();
        SwanApiResult result = new SwanApiResult(0);
        result.putData("isScreenLocked", isLocked);
        return result;
    }

    /**
     * 触发解锁
     *
     * @param cb 回调
     * @return SwanApiResult
     */
    @BindApi
    public SwanApiResult unlockScreen(String cb) {
        logInfo("#unlockScreen", false);
        return handleRequest(cb, true, true, true, new SwanBaseApi.CommonApiHandler() {
            @Override
            public SwanApiResult handle(SwanApp swanApp, Activity activity,
                                        @NonNull JSONObject params, final String callbackId) {
                // NEVER_TIMEOUT posts no timer, so the answer waits for the unlock outcome.
                // Because avoid is false, the foreground check still applies and a backgrounded
                // app gets false at once.
                LockScreenHelper.requestUnlock(activity, LockScreenHelper.NEVER_TIMEOUT,
                        false, new TypedCallback<Boolean>() {
                            @Override
                            public void onCallback(Boolean ret) {
                                // Any false outcome maps to 1001, including no activity, a
                                // backgrounded app, a failed unlock or a null answer.
                                int code = ret ? 0 : 1001;
                                SwanApiResult result = new SwanApiResult(code);
                                LockScreenApi.this.invokeCallback(callbackId, result);
                            }
                        });
                // The real result arrives later through invokeCallback with the saved callbackId.
                return SwanApiResult.asyncResult();
            }
        });
    }

    @Override
    public String getLogTag() {
        return "LockScreenApi";
    }
}
