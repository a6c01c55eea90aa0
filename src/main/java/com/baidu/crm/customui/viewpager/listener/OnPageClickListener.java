package com.baidu.crm.customui.viewpager.listener;

/**
 * Told which page of a LoopViewPager was clicked.
 */
public interface OnPageClickListener<T> {
    void onPageClick(T item, int position);
}
