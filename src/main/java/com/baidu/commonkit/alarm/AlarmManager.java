/*
 * Wraps the platform alarm service to run repeating in-process timers. schedule stores an Alarm
 * under its id string and sets an RTC broadcast for now plus getDelay(). When that broadcast
 * arrives, the runtime-registered AlarmReceiver looks the alarm up through the alarm_id extra and
 * calls fire, which runs the task and schedules it again. An alarm therefore repeats until
 * getDelay() returns zero or less, at which point it is cancelled and forgotten.
 * SystemManager.init must run before first use, because the constructor reads its context and
 * alarm service.
 */
package com.baidu.commonkit.alarm;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.commonkit.app.SystemManager;

import java.util.HashMap;
import java.util.Map;

/**
 * AlarmManager 是对 android.app.AlarmManager 的一个包装类，主要提供简单
 * 的定时功能。
 *
 * 这里的 Alarm 的时间单位是毫秒。
 */
public class AlarmManager {
    // 定时器管理器实例
    private static class SingletonHolder {
        /**
         * The holder defers construction until getInstance is first called, and class
         * initialization guarantees it happens once.
         */
        private static final AlarmManager instance = new AlarmManager();
    }

    /**
     * 定时器广播接收者
     *
     * 用于处理定时器触发的消息
     */
    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            // do/while(false) runs the body exactly once and only serves as a block.
            do {
                String id = intent.getStringExtra("alarm_id");
                // An unknown or null id finds nothing in the map, so a broadcast for an alarm
                // already cancelled is ignored.
                Alarm alarm = getInstance().getAlarm(id);
                if (alarm != null) {
                    getInstance().fire(alarm);
                }
            } while (false);
        }
    }

    // 当前维护的定时器列表
    private final Map<String, Alarm> alarms = new HashMap<String, Alarm>();

    // 定时功能依赖的 context 和 AlarmManager
    private final Context context;
    private final android.app.AlarmManager alarmManager;

    private AlarmManager() {
        // Both values must be non-null here, or registerReceiver and every later schedule call
        // throw.
        context = SystemManager.getContext();
        alarmManager = SystemManager.getAlarmManager();
        registerReceiver();
    }

    public static AlarmManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 注册消息处理的广播接收者
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("alarm_receiver");

        // Registered at runtime rather than in a manifest, so broadcasts reach it only while this
        // registration is live in the running process.
        context.registerReceiver(new AlarmReceiver(), intentFilter);
    }

    /**
     * 取消指定的 alarm。
     */
    public void cancel(Alarm alarm) {
        do {
            if (alarm == null) {
                break;
            }

            // cancel matches the pending alarm because createPendingIntent rebuilds an intent with
            // the same action and request code.
            PendingIntent pi = createPendingIntent(alarm);
            alarmManager.cancel(pi);
            // Once removed from the map, a broadcast already on its way finds nothing in
            // AlarmReceiver.
            alarms.remove(alarm.getIdString());
        } while (false);
    }

    /**
     * 通过 id 获取定时器
     */
    public Alarm getAlarm(String id) {
        return alarms.get(id);
    }

    /**
     * 触发 alarm 的工作逻辑
     */
    public void fire(Alarm alarm) {
        // The task runs before rescheduling, so getDelay() can reflect state that fire() just
        // changed.
        alarm.fire();
        schedule(alarm);
    }

    /**
     * 重新安排定时器
     */
    public void schedule(Alarm alarm) {
        long delay = alarm.getDelay();
        // Example: a delay of 60000 at wall time T sets the next broadcast for T+60000 ms; a delay
        // of 0 or less cancels the alarm instead.
        if (delay > 0) {
            // Putting the same id again on every reschedule just overwrites the entry with the
            // same object.
            alarms.put(alarm.getIdString(), alarm);
            long triggerAt = System.currentTimeMillis() + delay;
            // RTC uses wall-clock time and does not wake the device, so a trigger that falls
            // during sleep is delivered on the next wake.
            alarmManager.set(android.app.AlarmManager.RTC,
                    triggerAt, createPendingIntent(alarm));
        } else {
            cancel(alarm);
        }
    }

    /**
     * 创建待触发的 Intent
     */
    private PendingIntent createPendingIntent(Alarm alarm) {
        Intent data = new Intent("alarm_receiver");
        data.putExtra("alarm_id", alarm.getIdString());
        // The request code is the alarm id and FLAG_UPDATE_CURRENT replaces the extras of a
        // matching intent, so one id maps to one pending alarm.
        return PendingIntent.getBroadcast(context, alarm.getId(),
                data, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
