/*
 * Shows strings as a vertical scroll wheel with offset blank rows at each end, so the first and
 * last items can reach the middle row. setItems builds the rows and resets the selection to 0.
 * setSelection clamps an index, scrolls that item to the middle, recolours the rows and tells the
 * listener. A finished touch scroll becomes an index by rounding scrollY to whole rows.
 */
package com.baidu.crm.customui.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: offset empty rows above and below, the middle row is the
 * selection. It snaps to a row when a scroll ends and reports the selected row.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int ITEM_HEIGHT_DP = 40;

    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    /**
     * setItems uses this to build the padding and refreshRows uses it to find the selected child,
     * so setOffset must come before setItems.
     */
    private int offset = 1;
    private int selectedIndex;
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    /** Number of rows shown above and below the selected one. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Rows are rebuilt from scratch; for example, offset 1 with items A and B gives the
        // children blank, A, B, blank.
        container.removeAllViews();
        for (int i = 0; i < offset; i++) {
            container.addView(createRow(""));
        }
        for (String item : items) {
            container.addView(createRow(item));
        }
        for (int i = 0; i < offset; i++) {
            container.addView(createRow(""));
        }
        // The height is set only when layout params already exist. With density 3 and offset 1
        // that is 3 rows of 120 px, so 360 px.
        if (getLayoutParams() != null) {
            getLayoutParams().height = itemHeight() * (offset * 2 + 1);
        }
        // The selection resets without scrolling or calling the listener.
        selectedIndex = 0;
        refreshRows();
    }

    private TextView createRow(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight()));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setText(text);
        return tv;
    }

    private int itemHeight() {
        return (int) (ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    /** Selects the row at index (clamped to the items) and reports it. */
    public void setSelection(final int index) {
        if (items.isEmpty()) {
            return;
        }
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        // The scroll is posted so it runs after pending layout. scrollY = index*rowHeight puts
        // that item in the middle row because offset blank rows sit above it.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, selectedIndex * itemHeight());
            }
        });
        refreshRows();
        notifySelected();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // A fling may go on after the finger lifts, so this polls every 100 ms and picks a row
            // only once scrollY has stayed the same between two polls.
            postDelayed(new Runnable() {
                private int lastY = getScrollY();

                @Override
                public void run() {
                    if (getScrollY() != lastY) {
                        lastY = getScrollY();
                        postDelayed(this, 100);
                        return;
                    }
                    // For example, 120 px rows and scrollY 250 give 2.08, so index 2; setSelection
                    // then snaps to 240 and reports it.
                    setSelection(Math.round(getScrollY() / (float) itemHeight()));
                }
            }, 100);
        }
        return handled;
    }

    private void refreshRows() {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tv = (TextView) container.getChildAt(i);
            // Child i shows item i - offset, so with offset 1 the selected item 0 is child 1;
            // padding rows never match.
            tv.setTextColor(i - offset == selectedIndex ? Color.parseColor("#FF333333") : Color.parseColor("#FFBBBBBB"));
        }
    }

    private void notifySelected() {
        if (listener != null) {
            listener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }
}
