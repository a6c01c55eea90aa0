/*
 * A NestedScrollView that reports scroll changes and stops to one OnCusScrollChangeListener. If
 * the nested scrolling child is a PageListView, it hands that list its own listEventListener, so
 * changes and idle come from the list's events. For any other child it reports a change on each
 * nested pre-scroll and a stop when the nested scroll ends.
 */
package com.baidu.crm.customui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.baidu.crm.customui.listview.OnListEventListener;
import com.baidu.crm.customui.listview.page.PageListView;

public class ANestedScrollView extends NestedScrollView {

    public OnCusScrollChangeListener scrollChangeListener;
    public ANestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ANestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed,
            int type) {
        super.onNestedPreScroll(target, dx, dy, consumed, type);
        // The list's listener is set again on every pre-scroll. The pre-scroll itself is not
        // reported for a PageListView.
        if (target instanceof PageListView) {
            ((PageListView)target).setOnListEventListener(listEventListener);
        } else {
            if (scrollChangeListener != null) {
                scrollChangeListener.onScrollChanged();
            }
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        super.onStopNestedScroll(target, type);
        // PageListView stops are reported through listEventListener instead.
        if (!(target instanceof PageListView)) {
            // For other targets, the end of a non-touch (fling) scroll reports a stop, as does a
            // touch scroll that ends without a fling following it.
            if (type == ViewCompat.TYPE_NON_TOUCH
                    || getNestedScrollAxes() == ViewCompat.SCROLL_AXIS_NONE) {
                if (scrollChangeListener != null) {
                    scrollChangeListener.onScrollStopped();
                }
            }
        }
    }

    /**
     * Turns the list's first-visible-item and idle events into the same change and stop callbacks.
     * The null checks are made at call time, so the outer listener may be set or cleared at any
     * time.
     */
    public OnListEventListener listEventListener = new OnListEventListener() {
        @Override
        public void onFirstVisibleItem(int position) {
            if (scrollChangeListener != null) {
                scrollChangeListener.onScrollChanged();
            }
        }

        @Override
        public void onScrollIdle() {
            if(scrollChangeListener != null){
                scrollChangeListener.onScrollStopped();
            }
        }
    };

    /**
     * Null is allowed, and the callbacks are then skipped.
     */
    public void setOnCusScrollChangeListener(OnCusScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }
}
