/*
 * A ViewPager subclass that adds no behavior of its own. Both constructors only pass through to
 * ViewPager.
 */
package com.baidu.newbridge.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The app's ViewPager (big-image pages of ImageDetailActivity).
 */
public class BridgeViewPager extends ViewPager {

    public BridgeViewPager(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor.
     */
    public BridgeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
