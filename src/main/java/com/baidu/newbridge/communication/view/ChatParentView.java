/*
 * Base layout for one chat row: a vertical LinearLayout whose first child is a hidden time label,
 * with subclasses adding their content after it. bind stores the model, then updateTime compares
 * it with the previous message, then bindContent fills the subclass content. When groupTime is
 * true, the time is shown only for the first timed message or after a gap of more than 5 minutes.
 * A message from today shows only HH:mm; older ones show the full date.
 */
package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.newbridge.communication.adapter.detail.ChatListAdapter;
import com.baidu.newbridge.communication.model.ChatListModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 聊天消息父布局
 */
public abstract class ChatParentView extends LinearLayout {

    /**
     * 显示的是否分组显示时间
     */
    public boolean groupTime = true;

    /**
     * 显示时间的view
     */
    public TextView timeView;


    /**
     * Stored only by setAdapter for subclasses to use.
     */
    public ChatListAdapter adapter;
    public ChatListModel chatListModel;

    public ChatParentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatParentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The 15dp top padding separates consecutive rows.
        setPadding(0, ScreenUtil.dip2px(context, 15.0F), 0, 0);
        timeView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, ScreenUtil.dip2px(context, 20.0F));
        timeView.setLayoutParams(params);
        timeView.setPadding(ScreenUtil.dip2px(context, 10.0F), ScreenUtil.dip2px(context, 3.0F),
                ScreenUtil.dip2px(context, 10.0F), ScreenUtil.dip2px(context, 3.0F));
        // Stays hidden until updateTime decides to show it.
        timeView.setVisibility(GONE);
        timeView.setTextColor(Color.parseColor("#FF555555"));
        timeView.setTextSize(12);
        addView(timeView);
    }

    /**
     * updateTime runs before bindContent, so subclasses see the time label already set.
     */
    public void bind(ChatListModel model, ChatListModel lastData) {
        this.chatListModel = model;
        updateTime(model, lastData);
        bindContent(model, lastData);
    }

    /**
     * 绑定数据
     */
    public abstract void bindContent(ChatListModel model, ChatListModel lastData);


    /**
     * Formats both instants with the same pattern in the default time zone and compares the
     * strings. With "yyyy-MM-dd", 23:59 yesterday and 00:01 today differ, so the result is false.
     */
    public boolean isToday(long time, String timeFormat) {//传入的格式为"yyyy-MM-dd"
        boolean sameDay = false;
        Date date = new Date(time);
        Date today = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        String param = sdf.format(date);//参数时间
        String now = sdf.format(today);//当前时间
        if (param.equals(now)) {
            sameDay = true;
        }
        return sameDay;
    }

    /**
     * 更新时间
     */
    public void updateTime(ChatListModel model, ChatListModel lastData) {
        // systemTime is epoch milliseconds as text; an empty value hides the label, but a
        // non-numeric value makes parseLong throw.
        if (TextUtils.isEmpty(model.getSystemTime())) {
            timeView.setVisibility(GONE);
            return;
        }
        long createTime = Long.parseLong(model.getSystemTime());
        Calendar nowTime = Calendar.getInstance();
        nowTime.setTimeInMillis(createTime);
        // Without a previous timed message there is nothing to group with, so the time is always
        // shown.
        if (lastData == null || TextUtils.isEmpty(lastData.getSystemTime())) {
            timeView.setVisibility(VISIBLE);
            if (isToday(createTime, "yyyy-MM-dd")) {
                timeView.setText(DateUtil.formatDate(nowTime.getTime(), "HH:mm"));
            } else {
                timeView.setText(DateUtil.formatDate(nowTime.getTime(), "yyyy年MM月dd日 HH:mm"));
            }

            return;
        }
        long lastTime = Long.parseLong(lastData.getSystemTime());
        // Despite the name, this is a gap in whole minutes, with each time floored to its minute
        // first. Example: 10:00:59 and 10:06:00 give 600 - 600 + 6 = 6, so the time is shown;
        // 10:00:00 to 10:05:59 gives 5, so it is hidden.
        long second = (createTime / (60 * 1000) - lastTime / (60 * 1000));
        // A message older than the previous one is also hidden when grouping.
        if (second < 0) {
            if (groupTime) {
                timeView.setVisibility(GONE);
                return;
            }
        } else if (second <= 5) {
            if (groupTime) {
                timeView.setVisibility(GONE);
                return;
            }
        }
        // Reached when groupTime is false (so every timed message shows its time) or when the gap
        // is over 5 minutes.
        if (isToday(createTime, "yyyy-MM-dd")) {
            timeView.setVisibility(VISIBLE);
            timeView.setText(DateUtil.formatDate(nowTime.getTime(), "HH:mm"));
        } else {
            timeView.setVisibility(VISIBLE);
            timeView.setText(DateUtil.formatDate(nowTime.getTime(), "yyyy年MM月dd日 HH:mm"));
        }

    }

    public void setAdapter(ChatListAdapter adapter) {
        this.adapter = adapter;
    }


    /**
     * Takes effect on the next bind; set it before binding.
     */
    public void setGroupTime(boolean groupTime) {
        this.groupTime = groupTime;
    }
}
