// Stand-in for NCalendar (com.necer, served by no registry reachable here): a small working
// replacement with only the members the tree calls, under the names it calls them.
package com.necer.listener;

import org.joda.time.LocalDate;

/** The page moved to another month (month counted from 1). */
public interface OnCalendarMonthChangeListener {
    void onMonthChange(LocalDate firstDay, int year, int month);
}
