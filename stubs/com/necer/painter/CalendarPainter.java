// Stand-in for NCalendar (com.necer, served by no registry reachable here): a small working
// replacement with only the members the tree calls, under the names it calls them.
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.joda.time.LocalDate;

import java.util.List;

/** Draws one day cell: a today, b a date out of range, c a date of the page's month, d a date of the month before or after. */
public interface CalendarPainter {
    void a(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> checkedDates);

    void b(Canvas canvas, RectF rectF, LocalDate localDate);

    void c(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> checkedDates);

    void d(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> checkedDates);
}
