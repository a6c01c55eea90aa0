/*
 * Supplies device identifiers, with "0000" as the fallback. getCuid asks the device-id library on
 * each call, while getDeviceId reads the telephony device id once and keeps it in a shared static
 * cache.
 */
package com.baidu.newbridge.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.android.common.util.DeviceId;
import com.baidu.crm.utils.function.JudgmentUtil;
import com.baidu.newbridge.application.NewBridgeApplication;

public class OAIDUtils {

    public static String cachedDeviceId;

    public static String getCuid() {
        try {
            return DeviceId.getCUID(NewBridgeApplication.context);
        } catch (Exception e) {
            e.printStackTrace();
            return "0000";
        }
    }

    /**
     * Any exception from the lookup is swallowed; the fallback is then cached as well, so later
     * calls return it without retrying.
     */
    public static String getDeviceId() {
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) NewBridgeApplication.context.getSystemService(Context.TELEPHONY_SERVICE);
            if (!JudgmentUtil.isBlank(telephonyManager.getDeviceId())) {
                cachedDeviceId = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = "0000";
        }
        return cachedDeviceId;
    }

}
