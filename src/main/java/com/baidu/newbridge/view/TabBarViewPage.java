/*
 * Horizontal strip of tab views kept in step with an optional ViewPager. addTab appends a view and
 * a matching TabInfo at the same position, and a tap finds its tab by child index, so child index
 * and tab index must stay equal. setCurrentTabViewPage selects a tab: it marks the chosen view
 * selected, moves the pager and notifies the listener. The pager-change callbacks are empty, so
 * swiping the pager does not change the selected tab.
 */
package com.baidu.newbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabBarViewPage extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * -1 means no tab is selected yet, so the first call with any valid index goes through. clear
     * resets it to -1.
     */
    private int mCurrentSelectIndex = -1;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int index, String tag, Fragment fragment);
    }

    private ViewPager mViewPager;

    private OnCheckedChangeListener mListener;

    private final ArrayList<TabInfo> mTabs = new ArrayList<>();

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private static final class TabInfo {
        private final String tag;
        private final Fragment fragment;
        private View itemView;
        private boolean isAdded;

        TabInfo(String tag, View canary, Fragment fragment) {
            this.tag = tag;
            this.fragment = fragment;
            this.itemView = canary;
            this.isAdded = false;
        }
    }

    public TabBarViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public TabBarViewPage(Context context) {
        this(context, null);
    }


    public void setTabChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    /**
     * A width of 0 with weight 1 makes all such tabs share the row equally. Otherwise the tab is
     * only as wide as its content.
     */
    public void addTab(View canary, String tag, Fragment fragment, boolean widthIsZero) {
        TabInfo info = new TabInfo(tag, canary, fragment);
        mTabs.add(info);
        LinearLayout.LayoutParams params;
        if (widthIsZero) {
            params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
        }else{
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        canary.setTag(tag);
        addView(canary, params);
        canary.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the view's position among the layout's children. It equals the tab's
                // position in mTabs only if no other children were added.
                int index = indexOfChild(v);
                setCurrentTabViewPage(index);
            }
        });
    }

    public void setViewPager(ViewPager pager) {
        if (pager == null || pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = pager;
        // Removing first keeps this listener from being registered twice when the same pager is
        // set again.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    public void clear() {
        removeAllViews();
        mCurrentSelectIndex = -1;
        mListener = null;
        mViewPager = null;
        mTabs.clear();
    }

    public void setCurrentTabViewPage(int index) {
        // Out-of-range selections, and repeated ones whose page is already shown, are ignored, so
        // the listener fires only on a real change.
        if (index < 0 || index >= mTabs.size() || (index == mCurrentSelectIndex
                && (mViewPager == null || mViewPager.getCurrentItem() == index))) {
            return;
        }
        // Suppose tab 1 is selected and the pager is at 1: a repeated tap on tab 1 returns early.
        // If the user has swiped to page 2, the same tap passes, moves the pager back to 1 and
        // fires the listener again.
        mCurrentSelectIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
        }
        if (mListener != null) {
            TabInfo info = mTabs.get(index);
            mListener.onCheckedChanged(index, info.tag, info.fragment);
        }
    }

}
