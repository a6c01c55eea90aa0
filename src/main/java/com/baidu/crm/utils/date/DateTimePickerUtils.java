package com.baidu.crm.utils.date;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

/**
 * Colours the number wheels of a date or time picker.
 */
public class DateTimePickerUtils {

    /**
     * Sets the text colour of every NumberPicker inside the given picker.
     */
    public static void setPickerTextColor(ViewGroup picker, int color) {
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (child instanceof NumberPicker) {
                ((NumberPicker) child).setTextColor(color);
            } else if (child instanceof ViewGroup) {
                setPickerTextColor((ViewGroup) child, color);
            }
        }
    }
}
