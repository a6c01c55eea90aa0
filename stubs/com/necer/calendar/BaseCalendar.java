// Stand-in for NCalendar (com.necer, served by no registry reachable here): a small working
// replacement with only the members the tree calls, under the names it calls them.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.enumeration.MultipleCountModel;
import com.necer.helper.CalendarHelper;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarMonthChangeListener;
import com.necer.listener.OnCalendarMultipleChangedListener;
import com.necer.painter.CalendarPainter;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * A month page of six weeks, Sunday first. A tap checks the date: in single mode it becomes the
 * only checked date; in multiple mode it is added until the count is reached, then it takes the
 * place of the first checked date (removeFirst) or of the last one. The checked dates are
 * CalendarHelper.j; each cell is drawn by the painter.
 */
public class BaseCalendar extends View {
    private static final int ROWS = 6;

    private LocalDate pageMonth = new LocalDate().withDayOfMonth(1);
    private CheckModel checkModel = CheckModel.SINGLE_DEFAULT_CHECKED;
    private int multipleCount = 1;
    private boolean removeFirst = true;
    private CalendarPainter painter;
    private OnCalendarMonthChangeListener monthChangeListener;
    private OnCalendarChangedListener changedListener;
    private OnCalendarMultipleChangedListener multipleChangedListener;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckMode(CheckModel checkModel) {
        this.checkModel = checkModel;
    }

    /** The most dates multiple mode keeps checked. */
    public void C(int count, MultipleCountModel model) {
        multipleCount = Math.max(1, count);
    }

    public void setRemoveFirst(boolean removeFirst) {
        this.removeFirst = removeFirst;
    }

    public void setCalendarPainter(CalendarPainter painter) {
        this.painter = painter;
        invalidate();
    }

    public void setOnCalendarMouthChangeListener(OnCalendarMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        changedListener = listener;
    }

    public void setOnCalendarMultipleChangedListener(OnCalendarMultipleChangedListener listener) {
        multipleChangedListener = listener;
    }

    /** Shows the month of the date given as "yyyy-M-d". */
    public void setInitializeDate(String date) {
        showMonth(LocalDate.parse(date, org.joda.time.format.DateTimeFormat.forPattern("yyyy-M-d")));
    }

    /** Clears the checked dates. */
    public void A() {
        CalendarHelper.j.clear();
        invalidate();
    }

    /** The month before. */
    public void D() {
        showMonth(pageMonth.minusMonths(1));
    }

    /** The month after. */
    public void E() {
        showMonth(pageMonth.plusMonths(1));
    }

    private void showMonth(LocalDate date) {
        pageMonth = date.withDayOfMonth(1);
        invalidate();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(pageMonth, pageMonth.getYear(), pageMonth.getMonthOfYear());
        }
    }

    /** The first cell: the Sunday on or before the first of the month. */
    private LocalDate firstCell() {
        return pageMonth.minusDays(pageMonth.getDayOfWeek() % 7);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (ROWS * 44 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (painter == null) {
            return;
        }
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) ROWS;
        LocalDate today = new LocalDate();
        LocalDate date = firstCell();
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < 7; column++) {
                RectF rect = new RectF(column * cellWidth, row * cellHeight, (column + 1) * cellWidth, (row + 1) * cellHeight);
                if (date.equals(today)) {
                    painter.a(canvas, rect, date, CalendarHelper.j);
                } else if (date.getMonthOfYear() == pageMonth.getMonthOfYear()) {
                    painter.c(canvas, rect, date, CalendarHelper.j);
                } else {
                    painter.d(canvas, rect, date, CalendarHelper.j);
                }
                date = date.plusDays(1);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int column = Math.min(6, (int) (event.getX() * 7 / getWidth()));
            int row = Math.min(ROWS - 1, (int) (event.getY() * ROWS / getHeight()));
            check(firstCell().plusDays(row * 7 + column));
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Checks the date as a tap does. */
    public void check(LocalDate date) {
        List<LocalDate> checked = CalendarHelper.j;
        if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED) {
            checked.clear();
            checked.add(date);
        } else if (checked.size() < multipleCount) {
            checked.add(date);
        } else if (removeFirst) {
            checked.set(0, date);
        } else {
            checked.set(checked.size() - 1, date);
        }
        invalidate();
        if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED) {
            if (changedListener != null) {
                changedListener.a(this, date.getYear(), date.getMonthOfYear(), date, DateChangeBehavior.CLICK);
            }
        } else if (multipleChangedListener != null) {
            List<LocalDate> onPage = new ArrayList<>();
            for (LocalDate day : checked) {
                if (day.getYear() == pageMonth.getYear() && day.getMonthOfYear() == pageMonth.getMonthOfYear()) {
                    onPage.add(day);
                }
            }
            multipleChangedListener.a(this, pageMonth.getYear(), pageMonth.getMonthOfYear(), onPage,
                    new ArrayList<>(checked), DateChangeBehavior.CLICK);
        }
    }
}
