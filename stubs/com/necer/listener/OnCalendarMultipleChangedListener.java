// Stand-in for NCalendar (com.necer, served by no registry reachable here): a small working
// replacement with only the members the tree calls, under the names it calls them.
package com.necer.listener;

import com.necer.calendar.BaseCalendar;
import com.necer.enumeration.DateChangeBehavior;

import org.joda.time.LocalDate;

import java.util.List;

/** The checked dates changed in multiple mode: those of the page and all of them. */
public interface OnCalendarMultipleChangedListener {
    void a(BaseCalendar baseCalendar, int year, int month, List<LocalDate> currPagerCheckedList,
           List<LocalDate> totalCheckedList, DateChangeBehavior dateChangeBehavior);
}
