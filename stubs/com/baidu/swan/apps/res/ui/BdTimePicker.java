// Stand-in for com.baidu.swan.apps.res.ui.BdTimePicker (the mini-program engine, not in the tree): only the members the tree uses.
// A plain platform time picker inside a frame; the date range is kept, the wheel styling is the engine's and not rebuilt.
package com.baidu.swan.apps.res.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import java.util.Date;

public class BdTimePicker extends FrameLayout {
    private final TimePicker timePicker;
    private Date startDate;
    private Date endDate;

    public BdTimePicker(Context context) {
        super(context);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        addView(timePicker);
    }

    public void setScrollCycle(boolean scrollCycle) {
    }

    public void setStartDate(Date date) {
        startDate = date;
    }

    public void setmEndDate(Date date) {
        endDate = date;
    }

    public void setHour(int hour) {
        timePicker.setHour(hour);
    }

    public void setMinute(int minute) {
        timePicker.setMinute(minute);
    }

    public void refresh() {
        timePicker.invalidate();
    }

    public void setDisabled(boolean disabled) {
        timePicker.setEnabled(!disabled);
    }

    public int getHour() {
        return timePicker.getHour();
    }

    public int getMinute() {
        return timePicker.getMinute();
    }
}
