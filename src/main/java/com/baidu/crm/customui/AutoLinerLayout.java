/*
 * Lays children out left to right in rows that wrap when the summed child widths reach this view's
 * width. onMeasure measures each child at its own wanted size and works out a Position for it,
 * using getLeftOffset for the left edge within a row and topGap between rows. It stores each
 * Position in the positions table keyed by the child view, then sets its own size. onLayout only
 * reads that table, so it relies on onMeasure having run first.
 */
package com.baidu.crm.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Hashtable;

/**
 * 自适应布局，当需要布局为多行多列时使用
 */
public class AutoLinerLayout extends LinearLayout {

    /**
     * Child view to Position, rebuilt on every onMeasure; a child with no entry is skipped by
     * onLayout and keeps its old bounds.
     */
    public Hashtable positions = new Hashtable();
    public int currentTop, currentLeft, currentRight;

    public int totalHeight;//总的view的高度
    public int topGap;//竖直方向上layout之间的距离

    public AutoLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param index 在当前行中的位置
     * @param child 子view的下标
     * @return 左边距
     */
    public int getLeftOffset(int index, int child) {
        // Recurses back through the row: index 0 gives the left padding, otherwise the previous
        // child's offset plus its width and right margin. Example: padding 10, first child 50 wide
        // with right margin 5, so the second child starts at 10+50+5=65.
        if (index > 0) {
            View view = getChildAt(child - 1);
            if (view != null) {
                // The cast needs margin params; the LinearLayout params from
                // generateDefaultLayoutParams are margin params.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                return getLeftOffset(index - 1, child - 1) + view.getMeasuredWidth() + params.rightMargin;
            }
        }
        return getPaddingLeft();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            Position pos = (Position) positions.get(child);
            if (pos != null) {
                child.layout(pos.left, pos.top, pos.right, pos.bottom);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        currentLeft = 0;
        currentRight = 0;
        currentTop = 0;
        totalHeight = 0;
        // lastRowCount holds the index of the first child in the current row, so i - lastRowCount
        // is the child's place within its row.
        int lastRowTop = 0, realTop = 0, lastRowCount = 0, width_index = 0, rowHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Spec 0 is UNSPECIFIED with size 0, so each child takes its wanted size whatever this
            // layout's width or the child's layout params.
            child.measure(0, 0);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            width_index = width_index + childWidth;
            Position pos = new Position();
            // Worked out before the wrap test; if this child opens a new row, both edges are
            // overwritten below.
            currentLeft = getLeftOffset(i - lastRowCount, i);
            currentRight = currentLeft + child.getMeasuredWidth();
            // width_index counts child widths only, without padding or margins. A child that
            // brings the sum to the full width or more starts a new row at left 0, lowered by the
            // previous row's tallest child plus topGap.
            if (width_index >= width) {
                lastRowCount = i;
                currentLeft = 0;
                currentRight = currentLeft + child.getMeasuredWidth();
                // Example: row top 0, tallest child 40, topGap 8, so the new row's top is 48.
                currentTop = lastRowTop + rowHeight + topGap;
                rowHeight = 0;
                lastRowTop = currentTop;
                width_index = childWidth;
            }
            rowHeight = Math.max(rowHeight, childHeight);
            // Used here only as this child's bottom edge; the layout height is recomputed after
            // the loop.
            totalHeight = currentTop + child.getMeasuredHeight();
            realTop = currentTop;
            pos.left = currentLeft;
            pos.top = realTop;
            pos.right = currentRight;
            pos.bottom = totalHeight;
            positions.put(child, pos);
        }

        // Height is the bottom of the last row, at its tallest child, and the height spec is not
        // consulted; an empty layout measures 0 high.
        totalHeight = currentTop + rowHeight;
        setMeasuredDimension(width, totalHeight);
    }

    /**
     * Read on the next onMeasure; setting it does not itself request a new layout.
     */
    public void setTopGap(int topGap) {
        this.topGap = topGap;
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Children added without params get 1 by 1 pixel sizes; onMeasure ignores these sizes
        // anyway.
        return new LayoutParams(1, 1);
    }

    /**
     * Edges of one child in this layout's coordinates; the private constructor means only this
     * class creates them.
     */
    public class Position {
        public int left, top, right, bottom;

        private Position() {}
    }
}
