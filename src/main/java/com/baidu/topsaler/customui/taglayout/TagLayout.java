/*
 * Arranges child views left to right in rows inside the padding, and starts a new row when the
 * next child would pass the content width. Each row is as tall as its tallest child. onMeasure and
 * onLayout run the same wrapping walk and skip GONE children in both, so they must stay in step.
 * onLayout places children at the sizes onMeasure stored. setCheckTag marks checked tags through
 * each child's selected state.
 */
package com.baidu.topsaler.customui.taglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its tags out in rows, wrapping to a new row when one is full.
 */
public class TagLayout extends ViewGroup {

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks the tags at the given positions and unchecks all others.
     */
    public void setCheckTag(int[] positions) {
        // A child is selected only if its index appears in positions. Indexes that are out of
        // range or repeated add nothing, and an empty array unchecks every child.
        for (int i = 0; i < getChildCount(); i++) {
            boolean checked = false;
            for (int position : positions) {
                checked |= position == i;
            }
            getChildAt(i).setSelected(checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the content width for each row. The width reported is always this full width
        // resolved against the spec, not the width of the widest row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test keeps a child that is wider than the row on a row of its own, rather
            // than wrapping before it. Example: with maxWidth 100 and widths 60 then 50, the
            // second child reaches 110 > 100, so it starts row two at y equal to the first row's
            // height.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Height is the completed rows plus the last row's height plus padding.
        setMeasuredDimension(resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows break here by the width actually assigned, while the height from onMeasure was
        // counted with the width from the measure spec.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + child.getMeasuredWidth(),
                    getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
