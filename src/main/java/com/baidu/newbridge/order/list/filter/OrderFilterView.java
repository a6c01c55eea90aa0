/*
 * A dismissable date-range filter panel that offers fixed quick ranges or a custom start and end
 * date picked on an embedded calendar. Each quick option's tag holds its range as a two-string
 * array, and each custom field's tag holds its yyyy-MM-dd date; setDateText keeps a field's text
 * and tag equal, and confirmSelection reads only the tags. Tapping a custom field makes it the
 * active field, shows the calendar and sets the calendar's check mode; the calendar listeners then
 * write the picked date into the active field. On confirm, a selected custom field wins over a
 * quick option. The host is notified only when the range changed, and the panel then hides.
 */
package com.baidu.newbridge.order.list.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.date.DateUtil;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.Miui10Calendar;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.enumeration.MultipleCountModel;
import com.necer.helper.CalendarHelper;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarMultipleChangedListener;
import com.necer.view.WeekBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class OrderFilterView extends BaseView {
    public TextView threeMonthAgoView;
    public TextView lastThreeMonthView;
    public TextView todayView;
    public TextView lastTodayView;
    public TextView lastSevenDayView;
    public TextView lastThirtyDayView;
    public TextView startTimeView;
    public TextView endTimeView;
    /**
     * The six quick-range views, in the order confirmSelection checks them; the first one found
     * selected supplies the range.
     */
    public List<View> quickViews;
    public TextView calendarTextView;
    public WeekBar weekBar;
    public Miui10Calendar calendar;
    public View neLayout;
    /**
     * year and month track the month the calendar is showing, starting at today's date, and bound
     * the year and month navigation buttons.
     */
    public int year;
    public int month;
    public OnFilterChangeListener filterChangeListener;
    public DismissListener dismissListener;
    public TextView confirmView;
    public TextView resetView;
    /**
     * anchorView is the field that was active when the calendar's list was empty; activeView is
     * the field now receiving picked dates.
     */
    public TextView anchorView;
    public TextView activeView;
    public View contentView;
    /**
     * The last range sent to the filter listener, used to skip notifications when the range is
     * unchanged.
     */
    public String selectedStart;
    public String selectedEnd;

    public OrderFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_order_filter_layout;
    }

    @Override
    public void initView(Context context) {
        quickViews = new ArrayList<>();
        threeMonthAgoView = findViewById(R.id.three_month_ago);
        lastThreeMonthView = findViewById(R.id.last_three_month);
        // Starts with the last-three-months option selected, matching the default 90-day dates
        // written into the custom fields.
        lastThreeMonthView.setSelected(true);
        todayView = findViewById(R.id.today);
        lastTodayView = findViewById(R.id.last_today);
        lastSevenDayView = findViewById(R.id.last_seven_day);
        lastThirtyDayView = findViewById(R.id.last_thirty_day);
        startTimeView = findViewById(R.id.start_time);
        endTimeView = findViewById(R.id.end_time);
        contentView = findViewById(com.necer.R.id.content);
        initCalendar();
        resetView = findViewById(R.id.reset);
        confirmView = findViewById(R.id.confirm);

        long time = System.currentTimeMillis();

        // each quick option carries its [start, end] dates as tag
        quickViews.add(threeMonthAgoView);
        // Three months are counted as 90 days, so this range runs from 270 days ago to 90 days
        // ago.
        threeMonthAgoView.setTag(buildDateRange(time - 90 * 86400000L * 3, time - 90 * 86400000L));
        quickViews.add(lastThreeMonthView);
        lastThreeMonthView.setTag(buildDateRange(time - 90 * 86400000L, time));
        quickViews.add(todayView);
        todayView.setTag(buildDateRange(time, time));
        quickViews.add(lastTodayView);
        // Int arithmetic is enough here and for seven days (604,800,000 ms), but 30 days is
        // 2,592,000,000 ms, above the int maximum, which is why the 30- and 90-day products use a
        // long literal.
        lastTodayView.setTag(buildDateRange(time - 1 * 86400000, time - 1 * 86400000));
        quickViews.add(lastSevenDayView);
        lastSevenDayView.setTag(buildDateRange(time - 7 * 86400000, time));
        quickViews.add(lastThirtyDayView);
        lastThirtyDayView.setTag(buildDateRange(time - 30 * 86400000L, time));
        year = DateUtil.getYear(new Date());
        month = DateUtil.getMonth(new Date());

        for (View view : quickViews) {
            view.setOnClickListener(v -> onQuickSelect(v));
        }
        resetView.setOnClickListener(v -> onResetClick(v));
        confirmView.setOnClickListener(v -> onConfirmClick(v));
        contentView.setOnClickListener(v -> onContentClick(v));
        setOnClickListener(v -> onDismissClick(v));
    }

    /**
     * Deselects the custom fields because confirmSelection checks them after the quick options and
     * would otherwise override the chosen quick range.
     */
    private void onQuickSelect(View view) {
        clearQuickSelected();
        startTimeView.setSelected(false);
        endTimeView.setSelected(false);
        view.setSelected(true);
    }

    private void onResetClick(View view) {
        resetSelection();
    }

    private void onConfirmClick(View view) {
        confirmSelection();
    }

    /**
     * Giving the content area its own click listener keeps taps inside the panel from reaching the
     * root listener, which dismisses.
     */
    public static void onContentClick(View view) {

    }

    private void onDismissClick(View view) {
        dismissView();
    }

    /**
     * Hides before notifying, so the dismiss listener sees the panel already gone.
     */
    public final void dismissView() {
        setVisibility(GONE);
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }

    public final void initCalendar() {
        weekBar = findViewById(R.id.week_bar);
        neLayout = findViewById(R.id.ne_layout);
        calendarTextView = findViewById(R.id.calendar_text);
        // java.util.Calendar months start at 0, hence the +1 for the header text.
        calendarTextView.setText(Calendar.getInstance().get(Calendar.YEAR) + "年" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月");
        findViewById(R.id.left_year).setOnClickListener(v -> onPrevYearClick(v));
        findViewById(R.id.left_month).setOnClickListener(v -> onPrevMonthClick(v));
        findViewById(R.id.right_year).setOnClickListener(v -> onNextYearClick(v));
        findViewById(R.id.right_month).setOnClickListener(v -> onNextMonthClick(v));
        calendar = findViewById(R.id.calendar);
        // The calendar starts in multiple-check mode; selectStartTime and selectEndTime switch the
        // mode as the user moves between fields.
        calendar.setCheckMode(CheckModel.MULTIPLE);
        calendar.C(2, MultipleCountModel.FULL_REMOVE_FIRST);
        calendar.setOpenEnable(false);
        LigaturePainter painter = new LigaturePainter(getContext());
        calendar.setCalendarPainter(painter);
        calendar.setOnCalendarMouthChangeListener((date, year, month) -> onMonthChanged(date, year, month));
        calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void a(BaseCalendar baseCalendar, int year, int month, LocalDate date, DateChangeBehavior dateChangeBehavior) {
                activeView.setSelected(true);
                activeView.setTextColor(getResources().getColor(com.baidu.poly.R.color.black));
                setDateText(activeView, date.toString(DateTimeFormat.forPattern("yyyy-MM-dd")));
            }
        });
        calendar.setOnCalendarMultipleChangedListener(new OnCalendarMultipleChangedListener() {
            @Override
            public void a(BaseCalendar baseCalendar, int year, int month, List<LocalDate> list, List<LocalDate> removeList, DateChangeBehavior behavior) {
                // Index 0 of the calendar helper's list goes to the anchor field and index 1 to
                // the other field.
                int index = 0;
                if (activeView == anchorView) {
                    index = 0;
                } else {
                    index = 1;
                }
                // Returns before touching the list when no field has been tapped yet.
                if (activeView == null) {
                    return;
                }
                LocalDate localDate = CalendarHelper.j.get(index);
                activeView.setSelected(true);
                activeView.setTextColor(getResources().getColor(com.baidu.poly.R.color.black));
                setDateText(activeView, localDate.toString(DateTimeFormat.forPattern("yyyy-MM-dd")));
            }
        });
        // Defaults the custom fields to today minus 90 days through today, starting from today's
        // midnight parsed from the current date string.
        long start = DateUtil.parseToMillis(DateUtil.getCurrentDate(), "yyyy-MM-dd") - 90 * 86400000L;
        setDateText(startTimeView, DateUtil.formatMillis(start, "yyyy-MM-dd"));
        setDateText(endTimeView, DateUtil.getCurrentDate());
        startTimeView.setOnClickListener(v -> onStartTimeClick(v));
        endTimeView.setOnClickListener(v -> onEndTimeClick(v));
    }

    private void onStartTimeClick(View view) {
        selectStartTime();
    }

    private void onEndTimeClick(View view) {
        selectEndTime();
    }

    /**
     * Shows the calendar with the start field active and highlighted. The end field gets the
     * confirmed background if it already holds a picked date.
     */
    public final void selectStartTime() {
        clearQuickSelected();
        setCalendarVisible(true);
        startTimeView.setBackgroundResource(R.drawable.bg_order_filter_select);
        if (endTimeView.isSelected()) {
            endTimeView.setBackgroundResource(R.drawable.bg_order_filter_confirm);
        } else {
            endTimeView.setBackgroundResource(R.drawable.bg_order_filter_un_select);
        }
        activeView = startTimeView;
        // When the calendar helper's list is empty, the start field becomes the anchor and the
        // calendar switches to single default-checked mode; otherwise the calendar returns to
        // multiple mode unless the start field is already the anchor.
        if (ListUtil.isEmpty(CalendarHelper.j)) {
            anchorView = startTimeView;
            calendar.setCheckMode(CheckModel.SINGLE_DEFAULT_CHECKED);
        } else {
            if (anchorView != startTimeView) {
                calendar.setCheckMode(CheckModel.MULTIPLE);
            }
        }
        // The remove-first flag is on only while the active field is the anchor.
        calendar.setRemoveFirst(anchorView == startTimeView);
    }

    /**
     * Mirrors selectStartTime with the roles of the two fields swapped.
     */
    public final void selectEndTime() {
        clearQuickSelected();
        setCalendarVisible(true);
        endTimeView.setBackgroundResource(R.drawable.bg_order_filter_select);
        if (startTimeView.isSelected()) {
            startTimeView.setBackgroundResource(R.drawable.bg_order_filter_confirm);
        } else {
            startTimeView.setBackgroundResource(R.drawable.bg_order_filter_un_select);
        }
        activeView = endTimeView;
        if (ListUtil.isEmpty(CalendarHelper.j)) {
            anchorView = endTimeView;
            calendar.setCheckMode(CheckModel.SINGLE_DEFAULT_CHECKED);
        } else {
            if (anchorView != endTimeView) {
                calendar.setCheckMode(CheckModel.MULTIPLE);
            }
        }
        calendar.setRemoveFirst(anchorView == endTimeView);
    }

    public final void setCalendarVisible(boolean visible) {
        if (visible) {
            weekBar.setVisibility(VISIBLE);
            calendar.setVisibility(VISIBLE);
            neLayout.setVisibility(VISIBLE);
        } else {
            weekBar.setVisibility(GONE);
            calendar.setVisibility(GONE);
            neLayout.setVisibility(GONE);
        }
    }

    private void onPrevYearClick(View view) {
        // Year navigation stops at 1970 and 2099; month navigation stops only at January 1970 and
        // December 2099.
        if (year <= 1970) {
            return;
        }
        // Jumps by rebuilding the calendar on day 1 of the same month in the adjacent year, in the
        // form year-month-1.
        calendar.setInitializeDate((year - 1) + "-" + month + "-" + 1);
    }

    private void onPrevMonthClick(View view) {
        if (year <= 1970 && month <= 1) {
            return;
        }
        calendar.D();
    }

    private void onNextYearClick(View view) {
        if (year >= 2099) {
            return;
        }
        calendar.setInitializeDate((year + 1) + "-" + month + "-" + 1);
    }

    private void onNextMonthClick(View view) {
        if (year >= 2099 && month >= 12) {
            return;
        }
        calendar.E();
    }

    /**
     * Called by the calendar on month changes and keeps year and month in step with the header
     * text used by the navigation bounds.
     */
    private void onMonthChanged(LocalDate date, int year, int month) {
        this.year = year;
        this.month = month;
        calendarTextView.setText(year + "年" + month + "月");
    }

    public void setRangeLabels(String labelOne, String labelTwo) {
        threeMonthAgoView.setText(labelOne);
        lastThreeMonthView.setText(labelTwo);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Returned as Object because it is stored as a view tag; confirmSelection casts it back to
     * String[].
     */
    public final Object buildDateRange(long timeOne, long timeTwo) {
        String[] results = new String[2];
        results[0] = DateUtil.formatMillis(timeOne, "yyyy-MM-dd");
        results[1] = DateUtil.formatMillis(timeTwo, "yyyy-MM-dd");
        return results;
    }

    public void setOnFilterChangeListener(OnFilterChangeListener filterChangeListener) {
        this.filterChangeListener = filterChangeListener;
    }

    /**
     * Works out start, end and a title. A selected quick option gives its range and label; a
     * selected custom field then overrides with the two field tags. With neither, start and end
     * stay null and the title stays the three-month default.
     */
    public final void confirmSelection() {
        String start = null;
        String end = null;
        String title = "近三个月订单";
        for (View view : quickViews) {
            if (view.isSelected()) {
                String[] times = (String[]) view.getTag();
                start = times[0];
                end = times[1];
                title = ((TextView) view).getText().toString();
                break;
            }
        }
        // Either field being selected uses both field tags, so an untouched field contributes its
        // default date.
        if (startTimeView.isSelected() || endTimeView.isSelected()) {
            String startDate = (String) startTimeView.getTag();
            String endDate = (String) endTimeView.getTag();
            // Removing the dashes turns yyyy-MM-dd into an eight-digit number whose numeric order
            // matches date order, so reversed fields are swapped.
            long startDay = NumberUtils.toLong(startDate.replaceAll("-", ""));
            long endDay = NumberUtils.toLong(endDate.replaceAll("-", ""));
            // the earlier date always becomes the start
            if (startDay > endDay) {
                start = endDate;
                end = startDate;
            } else {
                start = startDate;
                end = endDate;
            }
            title = start + "\n~" + end;
        }
        // After a reset nothing is selected; this restores the three-month option's highlight so
        // the panel shows the default range again.
        if ("近三个月订单".equals(title)) {
            if (start == null && end == null) {
                lastThreeMonthView.setSelected(true);
            }
        }
        // Notifies only when start or end differs from the last sent range, and records the new
        // range only when a listener is present to receive it.
        if (!StringUtil.isEqual(start, selectedStart) || !StringUtil.isEqual(end, selectedEnd)) {
            if (filterChangeListener != null) {
                selectedStart = start;
                selectedEnd = end;
                filterChangeListener.onFilterChange(start, end, title);
            }
        }
        // Hides in every case, whether or not the range changed.
        dismissView();
    }

    /**
     * Returns both custom fields to their unselected look and default 90-day dates, clears the
     * anchor so the next field tap becomes the anchor, and hides the calendar; no quick option is
     * left selected.
     */
    public final void resetSelection() {
        clearQuickSelected();
        startTimeView.setSelected(false);
        startTimeView.setEnabled(true);
        startTimeView.setTextColor(getResources().getColor(com.baidu.hybrid.R.color.text_dark_gray_new));
        startTimeView.setBackgroundResource(R.drawable.bg_order_filter_un_select);
        endTimeView.setSelected(false);
        endTimeView.setEnabled(true);
        endTimeView.setTextColor(getResources().getColor(com.baidu.hybrid.R.color.text_dark_gray_new));
        endTimeView.setBackgroundResource(R.drawable.bg_order_filter_un_select);
        long start = DateUtil.parseToMillis(DateUtil.getCurrentDate(), "yyyy-MM-dd") - 90 * 86400000L;
        setDateText(startTimeView, DateUtil.formatMillis(start, "yyyy-MM-dd"));
        setDateText(endTimeView, DateUtil.getCurrentDate());
        calendar.A();
        anchorView = null;
        setCalendarVisible(false);
    }

    public final void clearQuickSelected() {
        for (View view : quickViews) {
            view.setSelected(false);
        }
    }

    /**
     * The tag is what confirmSelection reads, so text and tag must always be set together.
     */
    public final void setDateText(TextView textView, String time) {
        textView.setTag(time);
        textView.setText(time);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Drops the listeners the host set, so the view no longer calls back into a closed page.
     */
    public void release() {
        filterChangeListener = null;
        dismissListener = null;
    }

    /**
     * calendar is assigned only in initCalendar, hence the null check.
     */
    public void resetCalendar() {
        if (calendar != null) {
            calendar.A();
        }
    }

}
