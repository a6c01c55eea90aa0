// Stand-in for NCalendar (com.necer, served by no registry reachable here): a small working
// replacement with only the members the tree calls, under the names it calls them.
package com.necer.helper;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/** The checked dates of the calendar (j) and the tests the painter makes on a date. */
public class CalendarHelper {
    /** The checked dates, in the order they were checked. */
    public static final List<LocalDate> j = new ArrayList<>();

    /** Whether the date lies on a checked date or between the first two checked dates. */
    public static boolean A(LocalDate date) {
        if (j.isEmpty()) {
            return false;
        }
        if (j.size() == 1) {
            return j.get(0).equals(date);
        }
        LocalDate start = j.get(0).isAfter(j.get(1)) ? j.get(1) : j.get(0);
        LocalDate end = j.get(0).isAfter(j.get(1)) ? j.get(0) : j.get(1);
        return !date.isBefore(start) && !date.isAfter(end);
    }

    /** Whether the two dates are the same day. */
    public static boolean C(LocalDate first, LocalDate second) {
        return first != null && first.equals(second);
    }

    /** Whether the date is one of the checked dates. */
    public static boolean D(LocalDate date) {
        return j.contains(date);
    }
}
