// Stand-in for NCalendar (com.necer, served by no registry reachable here): a small working
// replacement with only the members the tree calls, under the names it calls them.
package com.necer.listener;

import com.necer.calendar.BaseCalendar;
import com.necer.enumeration.DateChangeBehavior;

import org.joda.time.LocalDate;

/** A date was checked in single mode. */
public interface OnCalendarChangedListener {
    void a(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior);
}
