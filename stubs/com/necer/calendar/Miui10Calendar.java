// Stand-in for NCalendar (com.necer, served by no registry reachable here): a small working
// replacement with only the members the tree calls, under the names it calls them.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

/** The month calendar the order filter shows; this stand-in has no week view to fold into. */
public class Miui10Calendar extends BaseCalendar {
    private boolean openEnable = true;

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the user may fold the month into a week; kept, as this stand-in never folds. */
    public void setOpenEnable(boolean openEnable) {
        this.openEnable = openEnable;
    }
}
