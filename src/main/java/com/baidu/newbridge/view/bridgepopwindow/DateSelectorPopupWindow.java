/*
 * Shows a bottom-anchored popup with a DatePicker and OK/Cancel buttons, and hands the picked day
 * to a delegate as a zero-padded year-month-day string. The year, month and day fields mirror the
 * picker: processLogic seeds them from the picker's current value, the change listener keeps them
 * in step, and setDefaultDate overwrites both the fields and the picker. OK formats those fields
 * through createDateBySelect, calls the delegate if one is set, then dismisses. show dims the host
 * activity window to half opacity and allAlpha restores it, so callers pair the two.
 */
package com.baidu.newbridge.view.bridgepopwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.formmanager.view.BasePopupWindow;
import com.baidu.crm.utils.app.SystemManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateSelectorPopupWindow extends BasePopupWindow {
    private TextView mTextViewOk;
    private TextView mTextViewCancel;
    private DatePicker mDatePicker;
    private PopupWindowDelegate mDelegate;
    /**
     * Selected date; month is kept 1-based (1 to 12), unlike the 0-based month DatePicker uses.
     */
    private int year;
    private int month;
    private int day;

    public interface PopupWindowDelegate {
        void onOkClick(String date);
    }

    public DateSelectorPopupWindow(Activity activity, View anchorView) {
        super(activity, R.layout.view_date_picker_bottom, anchorView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void findView() {
        mDatePicker = getViewById(R.id.date_picker);
        // Blocks focus on the picker's child views so its inner fields cannot take focus for
        // typing.
        mDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        mTextViewOk = getViewById(R.id.tv_time_ok);
        mTextViewCancel = getViewById(R.id.tv_time_cancel);
    }

    @Override
    public void processLogic() {
        // Uses mDatePicker, so findView must have run first; seeding here means OK yields the
        // picker's initial date even if the user never scrolls it.
        year = mDatePicker.getYear();
        month = mDatePicker.getMonth() + 1;
        day = mDatePicker.getDayOfMonth();
        // Re-initialises with the date it already shows only to attach the change listener.
        mDatePicker.init(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Qualified because the parameter named year shadows the field; month and day have
                // differently named parameters.
                DateSelectorPopupWindow.this.year = year;
                month = monthOfYear + 1;
                day = dayOfMonth;
            }
        });
        mTextViewOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String date = createDateBySelect();
                if (mDelegate != null) {
                    mDelegate.onOkClick(date);
                }
                dismiss();
            }
        });
        mTextViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void setListener() {
    }

    /**
     * Builds yyyy-MM-dd by hand, padding month and day below 10 with a leading zero: month 3
     * becomes "03" while month 11 stays "11". The year is appended unpadded.
     */
    private String createDateBySelect() {
        final StringBuilder builder = new StringBuilder();
        builder.append(year).append('-');
        if (month < 10) builder.append(0);
        builder.append(month).append('-');
        if (day < 10) builder.append(0);
        builder.append(day);
        return builder.toString();
    }

    /**
     * Only text matching yyyy-MM-dd is applied; null or empty input returns early, and a parse
     * failure is caught and printed, leaving the fields and picker unchanged. Needs mDatePicker to
     * be set already.
     */
    public void setDefaultDate(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date date = format.parse(dateString);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;// 0.0-1.0
        mActivity.getWindow().setAttributes(params);
    }

    public void allAlpha() {
        setBackgroundAlpha(1);
    }

    public void setDelegate(PopupWindowDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public void show() {
        // The popup spans the full display width.
        int width = SystemManager.getWindowManager().getDefaultDisplay().getWidth();
        int height = SystemManager.getWindowManager().getDefaultDisplay().getHeight();
        setWidth(width);
        setHeight(getHeight());
        // Dims the whole activity window, which stays dimmed until allAlpha is called.
        setBackgroundAlpha(0.5f);//设置屏幕透明度
        setFocusable(true);
        setTouchable(true);
        // Being focusable and outside-touchable lets a tap outside the popup dismiss it.
        setOutsideTouchable(true);
        mAnchorView.setFocusable(true);
        mAnchorView.setFocusableInTouchMode(true);
        // Placed at the bottom of the window holding mAnchorView, with no offset.
        showAtLocation(mAnchorView, Gravity.BOTTOM, 0, 0);
    }
}
