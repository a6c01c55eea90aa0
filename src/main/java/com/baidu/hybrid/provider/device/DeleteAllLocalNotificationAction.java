/*
 * Cancels every local notification alarm stored under one domain and then clears that domain's
 * record. The records are JSON strings kept as a string set in the "alarmsSet" preferences, keyed
 * by domain. For each record it rebuilds the broadcast intent with the same action, "msg" extra
 * and request code, and finds the matching PendingIntent without creating one. It cancels that
 * alarm only when such a PendingIntent exists.
 */
package com.baidu.hybrid.provider.device;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.servicebridge.shared.SharedPreferenceManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除所有本地通知的Action
 */
public class DeleteAllLocalNotificationAction extends BaseAction {

    @Override
    public NativeResponse doActionSync(HybridContainer context, JSONObject params, Component component, String rootPath) {
        String domainName;
        // With no "domainName" argument, the calling component's id is used as the key.
        if (TextUtils.isEmpty(params.optString("domainName"))) {
            domainName = component.getID();
        } else {
            domainName = params.optString("domainName");
        }
        AlarmManager am = (AlarmManager) DcpsEnv.getContext()
                .getSystemService(Context.ALARM_SERVICE);
        SharedPreferences pref = SharedPreferenceManager.getSharedPreferences(DcpsEnv.getContext(),
                "alarmsSet", Context.MODE_PRIVATE);
        // If the domain has no stored set, nothing is cancelled and success is still returned.
        Set<String> localNotifySet = pref.getStringSet(domainName, null);
        if (localNotifySet != null) {
            try {
                for (String str : localNotifySet) {
                    JSONObject temp = new JSONObject(str);
                    Intent intent = new Intent("baidu.intent.action.ALARM_NOTIFICATION_RECEIVE");
                    intent.putExtra("msg", temp.toString());
                    // The request code is the record's fireDate cast to int, so it must be derived
                    // the same way it was when the alarm was scheduled, or no PendingIntent is
                    // found.
                    int requestCode = (int) temp.optLong("fireDate");
                    Context appContext = DcpsEnv.getContext();
                    PushAutoTrackHelper.hookIntentGetBroadcast(appContext, requestCode, intent,
                            PendingIntent.FLAG_NO_CREATE);
                    // FLAG_NO_CREATE returns null instead of creating a PendingIntent;
                    // PendingIntent matching compares action and request code but not extras.
                    PendingIntent sender = PendingIntent.getBroadcast(appContext,
                            requestCode, intent,
                            PendingIntent.FLAG_NO_CREATE);
                    PushAutoTrackHelper.hookPendingIntentGetBroadcast(sender, appContext, requestCode, intent,
                            PendingIntent.FLAG_NO_CREATE);
                    // A null here means no matching PendingIntent exists, so there is nothing to
                    // cancel.
                    if (sender != null) {
                        am.cancel(sender);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                NativeResponse.fail();
            }
            SharedPreferences.Editor edit = pref.edit();
            edit.remove(domainName);
            // commit writes synchronously, so the removal has reached storage before success is
            // returned.
            edit.commit();
        }
        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
