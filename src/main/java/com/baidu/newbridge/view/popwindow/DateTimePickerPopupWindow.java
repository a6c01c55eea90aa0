/*
 * Shows a popup with a date picker and a 24-hour time picker, and reports the chosen moment as a
 * "yyyy-MM-dd HH:mm:ss" string. The base constructor binds the views in findView, then
 * processLogic seeds the cached year, month, day, hour and minute from the pickers and keeps them
 * current through change listeners. On OK the cached values are formatted by createDateBySelect
 * and passed to the delegate. show stretches the popup to the display size, centers it on the
 * anchor and dims the activity window to half opacity.
 */
package com.baidu.newbridge.view.popwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.commonkit.app.ResourcesManager;
import com.baidu.commonkit.app.SystemManager;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.date.DateTimePickerUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description: 日期选择器
 */
public class DateTimePickerPopupWindow extends BasePopupWindowDF {

    private DatePicker mDatePicker;
    private TextView mTextViewOk;
    private TextView mTextViewCancel;
    private TimePicker mTimePicker;
    private PopupWindowDelegate mDelegate;
    /**
     * Cached selection, updated by the picker listeners and by setDateTime; month is 1-based,
     * unlike the picker's 0-based month.
     */
    private int myear;
    private int month;
    private int day;
    private int hour;
    private int mmintue;
    private TextView mTextViewShowType;
    private long showMinTime;

    /**
     * Uses the same pattern that createDateBySelect produces, so a string returned by OK can be
     * passed back to setMinDate.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public DateTimePickerPopupWindow(Activity activity, View anchorView) {
        super(activity, R.layout.view_datetime_picker,
                anchorView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * An empty string is ignored, and a string that fails to parse is logged and leaves the
     * pickers unchanged.
     */
    public void setMinDate(String dateTime) {
        if (!TextUtils.isEmpty(dateTime)) {
            try {
                Date date = sdf.parse(dateTime);
                showMinTime = date.getTime();
                // A parsed time at or before the epoch is kept in showMinTime but not applied as a
                // minimum.
                if (showMinTime > 0) {
                    mDatePicker.setMinDate(showMinTime);
                }
                // Re-reads the pickers, because setting a minimum can move the shown date forward
                // and the cache would otherwise keep the older value.
                setDateTime();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTextViewShowType.setText(title);
        }
    }

    @Override
    protected void findView() {
        mDatePicker = getViewById(R.id.datePicker_view);
        mTimePicker = getViewById(R.id.timePicker_view);
        DateTimePickerUtils.setPickerTextColor(mDatePicker, ResourcesManager.getColor(R.color.black));
        DateTimePickerUtils.setPickerTextColor(mTimePicker, ResourcesManager.getColor(R.color.black));
        mTextViewOk = getViewById(R.id.tv_timeok);
        mTextViewCancel = getViewById(R.id.tv_time_cancel);
        mTextViewShowType = getViewById(R.id.tv_show_type);
    }

    @Override
    protected void processLogic() {
        // Seeds the cache first, so pressing OK without touching the pickers still returns their
        // initial values.
        setDateTime();
        // Re-initialises the picker with its own current date only to attach the change listener.
        mDatePicker.init(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        myear = year;
                        month = monthOfYear + 1;
                        day = dayOfMonth;
                    }
                });
        mTimePicker.setIs24HourView(true);
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                hour = hourOfDay;
                mmintue = minute;
            }
        });
        mTextViewOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string is built before dismiss, so the delegate gets the selection as it was
                // when OK was tapped.
                String createdate = createDateBySelect();
                dismiss();
                if (null != mDelegate) {
                    mDelegate.onOkClick(createdate);
                }
            }
        });
        mTextViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (null != mDelegate) {
                    mDelegate.onCancelClick();
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    /**
     * 根据用户选择数据生成选中数据
     */
    public String createDateBySelect() {
        // Fields below 10 get a leading zero, but the year does not. For example, year 7, month 3,
        // day 9, hour 5 and minute 4 give "7-03-09 05:04:00".
        StringBuilder sb = new StringBuilder();
        sb.append(myear);
        sb.append('-');
        if (month < 10) {
            sb.append(0);
        }
        sb.append(month);
        sb.append('-');
        if (day < 10) {
            sb.append(0);
        }
        sb.append(day);
        sb.append(" ");
        if (hour < 10) {
            sb.append(0);
        }
        sb.append(hour);
        sb.append(":");
        if (mmintue < 10) {
            sb.append(0);
        }
        sb.append(mmintue);
        sb.append(":");
        // Seconds are always "00" because neither picker selects seconds.
        sb.append("00");
        return sb.toString();
    }


    @Override
    public void show() {
        // Measures the default display on each call, so the popup covers the whole screen even if
        // the orientation has changed since construction.
        int width = SystemManager.getWindowManager().getDefaultDisplay().getWidth();
        int height = SystemManager.getWindowManager().getDefaultDisplay().getHeight();
        setWidth(width);
        setHeight(height);
        showAtLocation(mAnchorView, Gravity.CENTER, 0, 0);
        // Dims the activity window behind the popup; allAlpha sets the alpha back to 1.
        setBackgroundAlpha(0.5f);
    }

    /**
     * 设置屏幕透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity's own window attributes, not the popup, which is why
        // the whole screen behind the popup darkens.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }

    public void allAlpha() {
        setBackgroundAlpha(1f);
    }

    public void setDelegate(PopupWindowDelegate mDelegate) {
        this.mDelegate = mDelegate;
    }

    public void setDateTime() {
        myear = mDatePicker.getYear();
        month = mDatePicker.getMonth() + 1;
        day = mDatePicker.getDayOfMonth();
        // getCurrentHour and getCurrentMinute return Integer objects, which are unboxed into the
        // int fields.
        hour = mTimePicker.getCurrentHour();
        mmintue = mTimePicker.getCurrentMinute();
    }

    public interface PopupWindowDelegate {
        void onOkClick(String createDate);

        void onCancelClick();
    }
}
