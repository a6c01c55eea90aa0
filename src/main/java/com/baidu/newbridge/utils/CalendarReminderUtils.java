/*
 * Writes a one-off reminder into the system calendar through the calendar content provider. The
 * public entry point asks for calendar read and write permission, and only on grant goes on to
 * insert. Inserting first resolves a calendar id: the first row of the calendars table is used,
 * and when there is none a local calendar is created as a sync adapter and the table is queried
 * again. The event gets a fixed ten-minute length and a pop-up alert, and the optional toast
 * appears only when both the event and the alert inserts return a URI.
 */
package com.baidu.newbridge.utils;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.baidu.crm.utils.permission.PermissionListener;
import com.baidu.crm.utils.permission.PermissionManager;
import com.baidu.crm.utils.permission.PermissionOptions;
import com.baidu.crm.utils.toast.ToastUtil;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 日历提醒的小工具类
 */
public class CalendarReminderUtils {

    public static void addReminderWithPermission(
            Context context,
            String title, String content, long time,
            int minute,
            String toastContent) {
        PermissionOptions.Builder builder = new PermissionOptions.Builder();
        builder.setPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        builder.setPermissionTitle("日历权限使用说明");
        builder.setPermissionMessage("用于使用日历为你设置提醒");
        builder.setGuideOpenPermissionTitle("爱采购申请使用日历权限");
        builder.setGuideOpenPermissionMessage("爱采购需要向您申请日历权限以便为您设置相关提醒，点击去打开可以在系统设置里设置允许，拒绝或取消授权不影响您使用其他服务");
        // Denial does nothing here, with no reminder and no toast; on grant the reminder is added
        // whatever the allPermissionsGranted flag says.
        PermissionManager.getInstance(context).request(builder.build(), new PermissionListener() {
            @Override
            public void onGranted(boolean allPermissionsGranted) {
                addReminderAfterPermission(context, title, content, time, minute, toastContent);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {

            }
        });
    }


    // 往日历添加一个账户
    public static long insertCalendarAccount(Context context) {
        // 获取系统的时区
        TimeZone timeZone = TimeZone.getDefault();
        // Describes a local calendar that is visible, synced and owner-accessible, set to the
        // device's default time zone.
        ContentValues value = new ContentValues();
        // 名字
        value.put(CalendarContract.Calendars.NAME, "reminder");
        // 帐户名称
        value.put(CalendarContract.CalendarEntity.ACCOUNT_NAME, "REMINDER@reminder.example");
        // 帐户类型
        value.put(CalendarContract.CalendarEntity.ACCOUNT_TYPE, "com.android.reminder");
        // 日历名称
        value.put(CalendarContract.CalendarEntity.CALENDAR_DISPLAY_NAME, "REMINDER账户");
        // 可见性
        value.put(CalendarContract.CalendarEntity.VISIBLE, 1);
        // 日历颜色
        value.put(CalendarContract.CalendarEntity.CALENDAR_COLOR, Color.BLUE);
        // 访问级别
        value.put(CalendarContract.CalendarEntity.CALENDAR_ACCESS_LEVEL, CalendarContract.CalendarEntity.CAL_ACCESS_OWNER);
        // 同步
        value.put(CalendarContract.CalendarEntity.SYNC_EVENTS, 1);
        // 系统时区
        value.put(CalendarContract.CalendarEntity.CALENDAR_TIME_ZONE, timeZone.getID());
        // 拥有者账户
        value.put(CalendarContract.CalendarEntity.OWNER_ACCOUNT, "REMINDER@reminder.example");
        // 组织者是否可以回复
        value.put(CalendarContract.CalendarEntity.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse("content://com.android.calendar/calendars");
        // Calendar rows are written as a sync adapter, which needs the caller flag together with
        // an account name and type that match the row's own account values above.
        calendarUri = calendarUri.buildUpon()
                // 以同步适配器身份调用
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                // 账户名称
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "REMINDER@reminder.example")
                // 账户类型
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.reminder")
                .build();

        //根据URI向日历表插入一条数据
        Uri result = context.getContentResolver().insert(calendarUri, value);
        // Returns the new row id parsed from the result URI, or -1 when the provider returned no
        // URI, which getOrCreateCalendarId treats as failure.
        return result == null ? -1 : ContentUris.parseId(result);
    }


    /**
     * 插入提醒
     *
     * @param context 上下文
     * @param title   事件标题
     * @param summary 事件描述
     * @param time    事件开始时间，日历提醒功能里事件默认为10分钟
     * @param minute  设置提醒提前的天数，1代表提前一天（1440分钟）
     */
    public static void insertReminderEvent(Context context,
                                           String title, String summary, long time,
                                           int minute,
                                           String toastContent) {
        if (context == null) {
            return;
        }
        // A negative id means no calendar could be found or created, and in that case nothing is
        // written.
        int calId = getOrCreateCalendarId(context);
        if (calId < 0) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);//设置开始时间
        long start = calendar.getTime().getTime();
        // The end time is the start plus 600000 ms; for example, a start of 1000000 gives an end
        // of 1600000.
        calendar.setTimeInMillis(start + 10 * 60 * 1000);//设置终止时间，开始时间加10分钟
        long end = calendar.getTime().getTime();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, summary);
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        // The event time zone is fixed whatever the device zone is; DTSTART and DTEND are absolute
        // epoch milliseconds either way.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");  //时区
        //添加事件
        Uri newEvent = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), event);
        if (newEvent == null) {
            return;
        }
        //事件提醒的设定
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // 提前minute天有提醒
        values.put(CalendarContract.Reminders.MINUTES, 24 * 60 * minute);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), values);
        if (uri == null) {
            // 添加闹钟提醒失败直接返回
            return;
        }
        // An empty toastContent suppresses the toast; the earlier failure paths return without any
        // message.
        if (!TextUtils.isEmpty(toastContent)) {
            ToastUtil.showToast(toastContent);
        }
    }


    /**
     * 检查是否已经添加了日历账户，如果没有添加先添加一个日历账户再查询
     * 获取账户成功返回账户id，否则返回-1
     */
    public static int getOrCreateCalendarId(Context context) {
        int calendarId = queryCalendarId(context);
        if (calendarId >= 0) {
            //获取账户id成功直接返回账户id
            return calendarId;
        } else {
            //没有账户则去添加一个账户再重新查询
            long id = insertCalendarAccount(context);
            if (id >= 0) {
                // The id is looked up again instead of taken from the insert result, so the value
                // returned follows the same first-row rule as queryCalendarId.
                return queryCalendarId(context);
            } else {
                return -1;
            }
        }
    }


    /**
     * 查询日历账户id
     * 获取账户成功返回账户id，否则返回-1
     */
    public static int queryCalendarId(Context context) {
        // No selection or sort order is given, so whichever calendar the provider returns first
        // supplies the id, and any calendar already on the device is used before a new one is
        // created.
        Cursor userCursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/calendars"),
                null, null, null, null);
        if (userCursor == null) {
            //查询返回空值
            return -1;
        }
        try {
            int count = userCursor.getCount();
            //存在账户，取第一个账户的id返回
            if (count > 0) {
                userCursor.moveToFirst();
                return userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            // Runs on both return paths, so the cursor is closed whether or not a row was found.
            userCursor.close();
        }
    }

    /**
     * Called from the permission grant callback; it only forwards its arguments to
     * insertReminderEvent.
     */
    public static void addReminderAfterPermission(
            Context context,
            String title, String content, long time,
            int minute,
            String toastContent) {
        insertReminderEvent(context, title, content, time, minute, toastContent);
    }

}
