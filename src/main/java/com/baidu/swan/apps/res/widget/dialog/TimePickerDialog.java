/*
 * Hosts a scrollable hour-and-minute picker inside the picker sheet. The Builder collects the
 * title, initial time, date range and disabled flag, and create() copies them onto dialog fields.
 * onCreate then builds a time picker from those fields and hands it to the builder's
 * setContentView. The picker exists only after onCreate, so getHour and getMinute need the dialog
 * to have been shown once. On each later show, show() re-applies the stored hour and minute to the
 * existing picker.
 */
package com.baidu.swan.apps.res.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.res.ui.BdTimePicker;

import java.util.Date;

public class TimePickerDialog extends SwanAppPickerDialog {
    public Date startDate;
    public Date endDate;
    public int hour;
    public int minute;

    public boolean showOnLockScreen = false;

    public static class Builder extends SwanAppPickerDialog.Builder {

        public Date startDate;
        public Date endDate;
        public String title;
        public Date initialTime;
        public boolean disabled;


        public Builder(Context context) {
            super(context);
        }

        @Override
        public SwanAppPickerDialog createDialog(Context context) {
            // Called from the base Builder constructor, before this Builder's fields are set, so
            // it uses only the context.
            return new TimePickerDialog(context);
        }

        @Override
        public SwanAppPickerDialog create() {
            TimePickerDialog dialog = (TimePickerDialog) super.create();
            dialog.setTitle(title);
            dialog.setDisabled(disabled);
            if (initialTime != null) {
                // Hour and minute come from the Date in the default time zone; for example 14:30
                // gives hour 14 and minute 30. A null initialTime leaves both fields at 0.
                dialog.setHour(initialTime.getHours());
                dialog.setMinute(initialTime.getMinutes());
            }
            // Null dates are skipped, so the dialog keeps whatever range it already held.
            if (startDate != null) {
                dialog.setStartDate(startDate);
            }

            if (endDate != null) {
                dialog.setEndDate(endDate);
            }
            return dialog;
        }

        public Builder setDialogTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setInitialTime(Date initialTime) {
            this.initialTime = initialTime;
            return this;
        }

        /**
         * Set start date for time picker
         *
         * @param date java Date object
         * @return the builder param
         */
        public Builder setStartDate(Date date) {
            this.startDate = date;
            return this;
        }

        /**
         * Set end date for time picker
         *
         * @param date java Date object
         * @return the builder param
         */
        public Builder setEndDate(Date date) {
            this.endDate = date;
            return this;
        }

        /**
         * Set whether disabled for time picker
         *
         * @param disabled disabled or not
         * @return the builder param
         */
        public Builder setDisabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }
    }

    public BdTimePicker picker;

    public boolean disabled;


    public TimePickerDialog(Context context) {
        super(context, R.style.SwanAppNoTitleDialog);
    }

    /**
     * Reads the dialog fields as they stand when onCreate runs, so range and disabled changes made
     * after the first show do not reach the picker. Only hour and minute are re-applied, in
     * show().
     */
    public final void initPicker() {
        picker = new BdTimePicker(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        picker.setLayoutParams(layoutParams);
        picker.setScrollCycle(true);

        picker.setStartDate(startDate);
        picker.setmEndDate(endDate);
        picker.setHour(hour);
        picker.setMinute(minute);
        picker.refresh();
        picker.setDisabled(disabled);
    }

    /**
     * Get hour
     *
     * @return hour int
     */
    public int getHour() {
        // Reads the picker rather than the hour field, so it returns what the user scrolled to;
        // picker is null until onCreate.
        return picker.getHour();
    }

    /**
     * Get minute
     *
     * @return minute int
     */
    public int getMinute() {
        return picker.getMinute();
    }

    /**
     * Set disabled
     *
     * @param disabled disabled or not
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * Set end date
     *
     * @param date java Date object
     */
    public void setEndDate(Date date) {
        this.endDate = date;
    }

    /**
     * Set hour
     *
     * @param hour int
     */
    public void setHour(int hour) {
        // Only stores the value; it reaches the picker in onCreate or at the next show().
        this.hour = hour;
    }

    /**
     * Set minute
     *
     * @param minute int
     */
    public void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     * Set start date
     *
     * @param date java Date object
     */
    public void setStartDate(Date date) {
        this.startDate = date;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The flags are added before the picker is built, so they are on the window when it first
        // appears.
        if (showOnLockScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        initPicker();
        // getBuilder() is set by the Builder constructor; a dialog built without a Builder has
        // none here.
        getBuilder().setContentView(picker);
    }

    // The title is ignored
    public void setTitle(String title) {

    }

    @Override
    public void show() {
        if (picker != null) {
            // On the first show the picker does not exist yet, and onCreate builds it from the
            // fields. On later shows the picker is reset to the stored fields: if it opened at
            // 9:05, the user scrolled the hour to 10 and nothing called setHour, the next show
            // moves it back to 9.
            if (hour != picker.getHour()) {
                picker.setHour(hour);
            }

            if (minute != picker.getMinute()) {
                picker.setMinute(minute);
            }
        }
        super.show();
    }
}
