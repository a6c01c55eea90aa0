/*
 * Cancels a previously scheduled local notification alarm and removes its record from the
 * per-domain set in shared preferences. The entry is found by comparing fireDate with each stored
 * argument JSON. A PendingIntent with the same broadcast action and request code as the create
 * action is then looked up and cancelled. When no record set exists for the domain, nothing
 * changes and success is returned.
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

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteLocalNotificationAction extends BaseAction {
    @Override
    public NativeResponse doActionSync(HybridContainer container, JSONObject args,
            Component comp, String action) {
        // A missing, zero or non-numeric fireDate is rejected, because optInt yields 0 for all of
        // them.
        if (null == args || args.optInt("fireDate") == 0) {
            return NativeResponse.fail(60011L, "illegal args");
        }
        long fireDate = args.optLong("fireDate");
        Intent intent;
        PendingIntent pendingIntent;
        String domain;
        if (TextUtils.isEmpty(args.optString("domainName"))) {
            domain = comp.getID();
        } else {
            domain = args.optString("domainName");
        }
        AlarmManager manager = (AlarmManager) DcpsEnv.getContext().getSystemService(Context.ALARM_SERVICE);
        SharedPreferences preferences = SharedPreferenceManager.getSharedPreferences(DcpsEnv.getContext(),
                "alarmsSet", Context.MODE_PRIVATE);
        // 保存相应的组件id和pending.getbroadcast对应的fireDate的参数，key是组件id,hashSet的参数是该组件创建的所有的fireDate推送
        Set<String> stored = preferences.getStringSet(domain, null);
        // The set is copied because a set returned by getStringSet must not be modified in place.
        HashSet<String> alarmsSet = stored == null ? null : new HashSet<>(stored);
        if (alarmsSet != null) {
            try {
                intent = new Intent("baidu.intent.action.ALARM_NOTIFICATION_RECEIVE");
                for (String s : alarmsSet) {
                    JSONObject json = new JSONObject(s);
                    if (fireDate != json.optLong("fireDate")) {
                        continue;
                    }
                    // Extras do not affect PendingIntent matching. Only the action and the
                    // int-cast fireDate request code have to equal those used at creation.
                    intent.putExtra("msg", json.toString());
                    pendingIntent = PendingIntent.getBroadcast(DcpsEnv.getContext(), (int)fireDate, intent,
                            PendingIntent.FLAG_NO_CREATE);
                    if (pendingIntent != null) {
                        manager.cancel(pendingIntent);
                    }
                    // Removing inside the for-each works only because the loop breaks right after.
                    // Only the first matching entry is removed.
                    alarmsSet.remove(s);
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed stored entry aborts with failure before anything is written back.
                return NativeResponse.fail();
            }
            // 同步更新组件的推送记录
            SharedPreferences.Editor editor = preferences.edit();
            // If nothing matched, the unchanged set is written back. An emptied set removes the
            // key entirely.
            if (alarmsSet.isEmpty()) {
                editor.remove(domain);
            } else {
                editor.putStringSet(domain, alarmsSet);
            }
            editor.commit();
        }
        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
