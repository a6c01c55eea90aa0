/*
 * A LinearLayout whose measure pass flows children into wrapped rows with fixed gaps, ignoring
 * LinearLayout's own arrangement. Each child's rectangle is saved as a Point in its tag. onLayout
 * applies those rectangles, so every child must have been measured here before layout.
 */
package com.baidu.crm.customui.auto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class AutoWrapLinerLayout extends LinearLayout {

    public int verticalGap;
    public int horizontalGap;

    public AutoWrapLinerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoWrapLinerLayout(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Point rect = (Point)child.getTag();
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // LinearLayout's measured size is replaced by setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int left = getPaddingLeft();
        int top = 0, right, bottom = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int cw = MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT,
                    MeasureSpec.AT_MOST);
            int ch = MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT,
                    MeasureSpec.AT_MOST);
            View child = getChildAt(i);
            child.measure(cw, ch);
            int actualWidth = child.getMeasuredWidth();
            int actualHeight = child.getMeasuredHeight();
            // The cast requires MarginLayoutParams, but margins themselves are not used in
            // placement.
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            // A positive fixed width or height in the layout params replaces the measured size.
            // WRAP_CONTENT and MATCH_PARENT are negative, so they keep the measured value.
            int layoutWidth = layoutParams == null ? actualWidth : (layoutParams.width > 0 ? layoutParams.width
                    : actualWidth);
            actualWidth = layoutWidth;
            int layoutHeight = layoutParams == null ? actualHeight : (layoutParams.height > 0 ? layoutParams.height
                    : actualHeight);
            actualHeight = layoutHeight;
            // Wraps when the child would pass the right padding. Example: width 300, right padding
            // 10, left 250, child 60 gives 320, which is over 300, so the child starts a new row.
            // Rows start at 0, and top padding is not applied.
            if (left + actualWidth + getPaddingRight() > width) {
                left = getPaddingLeft();
                top = top + rowHeight + verticalGap;
                rowHeight = 0;
            }
            rowHeight = Math.max(rowHeight, actualHeight);
            // Bottom comes from this child's own height, not the row height.
            bottom = top + actualHeight;
            right = left + actualWidth;
            child.setTag(new Point(left, top, right, bottom));
            left = right + horizontalGap;
        }
        // Height is the bottom of the last row, at its tallest child. No padding is added.
        setMeasuredDimension(width, top + rowHeight);
    }

    /**
     * Neither gap setter requests a layout. New gaps apply on the next measure.
     */
    public void setHorizontalGap(int horizontalGap) {
        this.horizontalGap = horizontalGap;
    }

    public void setVerticalGap(int verticalGap) {
        this.verticalGap = verticalGap;
    }

    /**
     * A child rectangle in this view's coordinates, saved in the child's tag.
     */
    public class Point {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public Point(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
