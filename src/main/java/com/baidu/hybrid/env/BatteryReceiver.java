/*
 * Captures one battery broadcast into a BatteryInfo, stores it through PhoneInfoUtil, then
 * unregisters itself so further broadcasts stop arriving.
 */
package com.baidu.hybrid.env;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;

import com.baidu.hybrid.common.DcpsEnv;

public class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null){
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null){
            return;
        }
        // Bundle.getInt yields 0 for any missing extra, so absent fields are saved as zero.
        int status = bundle.getInt(BatteryManager.EXTRA_STATUS);
        BatteryInfo batteryInfo = new BatteryInfo();
        batteryInfo.setBatteryLevel(bundle.getInt(BatteryManager.EXTRA_LEVEL));
        batteryInfo.setBatteryStatus(status);
        batteryInfo.setBatteryVoltage(bundle.getInt(BatteryManager.EXTRA_VOLTAGE));
        PhoneInfoUtil.saveBatteryInfo(context,batteryInfo);
        try{
            // Unregistering throws IllegalArgumentException if the receiver was not registered on
            // this context; that case is only logged.
            DcpsEnv.getContext().unregisterReceiver(this);
        }catch (IllegalArgumentException e)
        {
            Log.e(getClass().getSimpleName(), "---onReceive---" + e.getMessage());
        }


    }
}
