/*
 * Keeps a horizontal row of tab child views in step with a ViewPager. A tab tap through
 * TabClickListener, or a direct call, passes a child index to setCurrentTabViewPage. That method
 * marks the child selected, moves the pager to the same position, and reports the index with the
 * tag and fragment stored at that position in tabInfos. Child views, tabInfos entries and pager
 * pages are matched only by position, so all three need the same order. setViewPager must be given
 * a pager that already has an adapter.
 */
package com.baidu.crm.customui.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class TabBarViewPage extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * -1 means no tab is chosen yet; every valid index is at least 0, so the first call with an
     * in-range index always passes the guard.
     */
    public int currentTabIndex = -1;
    public OnCheckedChangeListener tabChangeListener;
    public ViewPager viewPager;
    public final ArrayList<TabInfo> tabInfos = new ArrayList();

    public TabBarViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.HORIZONTAL);

    }

    /**
     * Example: with currentTabIndex 2 and the pager swiped to page 0, calling with 2 still
     * proceeds because the pager's current item differs, so the pager is moved back and the
     * listener fires again.
     */
    public void setCurrentTabViewPage(final int index) {
        // Out-of-range indexes, including -1, and reselecting the current tab while its page is
        // shown are ignored, so the listener fires only on a real change.
        if (index < 0 || index >= tabInfos.size() || (index == currentTabIndex
                && (viewPager == null || viewPager.getCurrentItem() == index))) {
            return;
        }

        currentTabIndex = index;
        // Only the child at index ends up selected and every other child is cleared, so the row
        // never shows two selected tabs.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.setSelected(i == index);
        }

        // empty viewPager does not switch tab
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }

        if (tabChangeListener != null) {
            TabInfo ti = tabInfos.get(index);
            tabChangeListener.onTabChecked(index, TabInfo.getTag(ti), TabInfo.getFragment(ti));
        }
    }

    public void setTabChangeListener(OnCheckedChangeListener listener) {
        this.tabChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Because an adapter is required here, set it on the pager before calling this.
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }

        this.viewPager = viewPager;
        // Removing first keeps this view from being registered twice when the same pager is passed
        // again, which would deliver every page callback twice.
        this.viewPager.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    public static final class TabInfo {
        public String tag;
        public Fragment fragment;

        public static Fragment getFragment(TabInfo info) {
            return info.fragment;
        }

        public static String getTag(TabInfo info) {
            return info.tag;
        }
    }

    public interface OnCheckedChangeListener {
        void onTabChecked(int index, String tag, Fragment fragment);
    }

    /**
     * Maps a click to the clicked view's position among this bar's children; a view that isn't a
     * direct child gives -1, which setCurrentTabViewPage ignores. The click is then reported to
     * the Sensors Data auto-track helper.
     */
    static class TabClickListener implements View.OnClickListener {
        public TabBarViewPage owner;

        TabClickListener(TabBarViewPage owner) {
            this.owner = owner;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            owner.setCurrentTabViewPage(owner.indexOfChild(v));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
