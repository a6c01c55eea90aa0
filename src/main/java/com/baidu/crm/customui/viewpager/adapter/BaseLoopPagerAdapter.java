package com.baidu.crm.customui.viewpager.adapter;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one page of a LoopViewPager from its item.
 */
public abstract class BaseLoopPagerAdapter<T> {

    public abstract View createView(Context context, T item, int position);
}
