/*
 * Makes a GridView that lays out every row instead of scrolling, so it can sit inside a vertically
 * scrolling parent.
 */
package com.baidu.newbridge.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GridViewForScrollView extends GridView {

    public GridViewForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure at full height so the grid does not scroll inside a ScrollView
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // The 30-bit size (Integer.MAX_VALUE >> 2) leaves room for the two high bits that hold the
        // measure mode. With AT_MOST, the grid takes the height of all its rows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
