/*
 * Adds long-press reordering to a ListView. A down event records the point and the hit position,
 * then posts startDrag after the long-press timeout. Moving past the touch slop, lifting or
 * cancelling before then withdraws that post. Once dragging, the list intercepts touches, and each
 * move onto a new row reports drag(from, to). Up reports drop, while cancel only restores the row.
 * Positions are list positions inside the class and are shifted by the header count before they
 * reach the listener.
 */
package com.baidu.newbridge.view.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A list whose rows can be reordered: a long press picks up the row under the finger, moving
 * reports each position it passes (drag) and lifting reports the move (drop). Positions count
 * adapter rows only, without the header views.
 */
public class DragSortListView extends ListView {

    public interface DragSortListener {
        void drag(int from, int to);

        void drop(int from, int to);

        void remove(int which);
    }

    private DragSortListener dragSortListener;
    private OnTouchListener listTouchListener;
    /**
     * May hold INVALID_POSITION or a header or footer position; only adapter rows can start a
     * drag.
     */
    private int hitPos = INVALID_POSITION;
    private int dragFrom = INVALID_POSITION;
    private int dragTo = INVALID_POSITION;
    private boolean dragging;
    private float downX;
    private float downY;
    private final int touchSlop;
    /**
     * Kept in a field so that removeCallbacks withdraws the same Runnable instance that
     * postDelayed queued.
     */
    private final Runnable startDrag = this::startDrag;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragSortListener(DragSortListener dragSortListener) {
        this.dragSortListener = dragSortListener;
    }

    /**
     * Sees every touch of the list before the list handles it.
     */
    public void setOnListTouchListener(OnTouchListener listener) {
        this.listTouchListener = listener;
    }

    /**
     * The list position under the last down event.
     */
    public int getHitPos() {
        return hitPos;
    }

    public boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listTouchListener != null) {
            // The listener's return value is ignored, so the list still handles every event after
            // it.
            listTouchListener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A down event can arrive both here and in onTouchEvent. onDown withdraws any pending
            // post first, so only one startDrag stays queued.
            onDown(ev);
        }
        // While dragging, the list takes the gesture so that child views no longer receive the
        // moves.
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int position = rowAt(ev.getY());
                    // dragFrom stays at the picked row, so each report runs from the origin. With
                    // one header, a row picked at list position 3 and moved over position 5
                    // reports drag(2, 4).
                    if (position != INVALID_POSITION && position != dragTo) {
                        dragTo = position;
                        if (dragSortListener != null) {
                            dragSortListener.drag(toRow(dragFrom), toRow(dragTo));
                        }
                    }
                    return true;
                }
                // A finger that moves past the slop before the timeout is treated as a scroll, not
                // a long press.
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    removeCallbacks(startDrag);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startDrag);
                if (dragging) {
                    // Only ACTION_UP reports drop; a cancel just ends the drag visually.
                    endDrag(ev.getActionMasked() == MotionEvent.ACTION_UP);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        hitPos = pointToPosition((int) downX, (int) downY);
        removeCallbacks(startDrag);
        if (isRow(hitPos)) {
            postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
        }
    }

    private void startDrag() {
        if (!isRow(hitPos)) {
            return;
        }
        dragging = true;
        dragFrom = hitPos;
        dragTo = hitPos;
        // Children are indexed from the first visible row. A row scrolled out of view gives null
        // and keeps its alpha.
        View child = getChildAt(hitPos - getFirstVisiblePosition());
        if (child != null) {
            child.setAlpha(0.5f);
        }
        if (getParent() != null) {
            // Keeps scrolling parents from taking the gesture over during the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void endDrag(boolean drop) {
        View child = getChildAt(dragFrom - getFirstVisiblePosition());
        if (child != null) {
            child.setAlpha(1f);
        }
        dragging = false;
        if (drop && dragSortListener != null) {
            dragSortListener.drop(toRow(dragFrom), toRow(dragTo));
        }
        dragFrom = INVALID_POSITION;
        dragTo = INVALID_POSITION;
    }

    /**
     * The row under y, kept inside the adapter rows when y is over a header, footer or outside.
     */
    private int rowAt(float y) {
        // Hit-tests at the x of the down point, so sideways drift does not lose the row.
        int position = pointToPosition((int) downX, (int) y);
        int first = getHeaderViewsCount();
        int last = getCount() - getFooterViewsCount() - 1;
        if (position == INVALID_POSITION) {
            // Over no row: above the top gives the first adapter row, below the bottom gives the
            // last, and a gap between rows keeps the current dragTo.
            return y < 0 ? first : (y > getHeight() ? last : dragTo);
        }
        // Clamps into the adapter rows. With 1 header, 1 footer and 12 items, the range is 1 to
        // 10, so the footer at 11 maps to 10.
        return Math.max(first, Math.min(last, position));
    }

    private boolean isRow(int position) {
        // Accepts the range from the header count up to count minus footers, exclusive.
        return position != INVALID_POSITION && position >= getHeaderViewsCount()
                && position < getCount() - getFooterViewsCount();
    }

    private int toRow(int position) {
        return position - getHeaderViewsCount();
    }
}
