/*
 * Sizes the pager to the tallest child measured so far: each child is measured with the given
 * width and an unspecified height, and that height becomes an exact height spec for the normal
 * pager measure.
 */
package com.baidu.topsaler.customui.loopviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自适应高度的ViewPager
 */
public class AutoLayoutViewPager extends LoopViewPager {
    /**
     * Only grows and is never reset, so after taller pages are gone the pager keeps the old
     * height.
     */
    public int maxChildHeight = 0;//子View的最大高度

    public AutoLayoutViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, 0);
            int h = child.getMeasuredHeight();
            if (h > maxChildHeight) {
                //只记录最大的，来作为整个ViewPager的高度
                maxChildHeight = h;
            }
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
