/*
 * Schedules a one-shot local notification alarm from the arguments and records it in shared
 * preferences under a per-domain key. The alarm fires a broadcast that carries the full argument
 * JSON as the msg extra. The fireDate seconds serve as the PendingIntent request code. The delete
 * action later uses the recorded JSON strings to find the alarm and cancel it by the same action
 * and request code. Each call also prunes stored entries whose time has already passed.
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

import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateLocalNotificationAction extends BaseAction {
    @Override
    public NativeResponse doActionSync(HybridContainer container, JSONObject args,
            Component comp, String action) {
        // optInt returns 0 when fireDate is absent or not numeric, so those cases are rejected
        // along with a zero time. title, content and alertActionURL must all be non-empty.
        if (args == null || args.optInt("fireDate") == 0 || TextUtils.isEmpty(args.optString("title"))
                || TextUtils.isEmpty(args.optString("content"))
                || TextUtils.isEmpty(args.optString("alertActionURL"))) {
            return NativeResponse.fail(60011L, "illegal args");
        }
        String domain;
        // Records are keyed by domainName when it is given, otherwise by the calling component's
        // ID. The delete action must resolve the same key to find them.
        if (TextUtils.isEmpty(args.optString("domainName"))) {
            domain = comp.getID();
        } else {
            domain = args.optString("domainName");
        }
        SharedPreferences preferences = SharedPreferenceManager.getSharedPreferences(DcpsEnv.getContext(),
                "alarmsSet", Context.MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();
        // fireDate is in seconds. For example, 100 becomes 100000 ms for the RTC_WAKEUP alarm.
        calendar.setTimeInMillis(args.optLong("fireDate") * 1000);
        Intent intent = new Intent("baidu.intent.action.ALARM_NOTIFICATION_RECEIVE");
        intent.putExtra("msg", args.toString());
        // This request code must match the one the delete action rebuilds, because PendingIntent
        // matching ignores extras. FLAG_UPDATE_CURRENT replaces the msg of an existing alarm with
        // the same code.
        int fireDate = (int)args.optLong("fireDate");
        PendingIntent operation = PendingIntent.getBroadcast(DcpsEnv.getContext(),
                fireDate, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 设置定时本地推送
        AlarmManager manager = (AlarmManager) DcpsEnv.getContext().getSystemService(Context.ALARM_SERVICE);
        manager.set(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), operation);
        // 保存相应的组件id和pending.getbroadcast对应的fireDate的参数，key是组件id,hashSet的参数是该组件创建的所有的fireDate推送
        // fireDate小于当前时间时，移除该fireDate的alarm参数记录
        HashSet<String> alarmsSet = new HashSet<>(preferences.getStringSet(domain, new HashSet<String>()));
        alarmsSet.add(args.toString());
        if (!alarmsSet.isEmpty()) {
            JSONObject pramJson;
            try {
                Iterator<String> iterator = alarmsSet.iterator();
                while (iterator.hasNext()) {
                    pramJson = new JSONObject(iterator.next());
                    // The new entry is also pruned if its fireDate is already past. A malformed
                    // stored entry throws and stops the scan, which leaves later entries unpruned.
                    if (System.currentTimeMillis()
                            > pramJson.optLong("fireDate") * 1000) {
                        // 当前时间大于推送时间，则移除该推送记录
                        iterator.remove();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (!alarmsSet.isEmpty()) {
            editor.putStringSet(domain, alarmsSet);
        } else {
            editor.remove(domain);
        }
        // commit writes synchronously before success is returned.
        editor.commit();
        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
