/*
 * Lays out text tabs side by side and tracks which one is selected; each tab is a TabItemView
 * identified by its String view tag. addTab and addTabWithNumber create the items with equal
 * widths and wire their clicks to updateSelectedTab, which selectTab and selectTabForced also
 * reach. updateSelectedTab stores the tag and repaints the selection only when selection is
 * enabled or forced. It then notifies both optional listeners and tells the click-aware one
 * whether a tap caused it. Text size must be set before tabs are added, since it is applied only
 * when an item is created.
 */
package com.baidu.crm.customui.tab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TabView extends LinearLayout {

    public OnTabSelectListener onTabSelectListener;
    public OnTabSelectClickAwareListener onTabSelectClickAwareListener;
    //选中的tab
    public String selectedTab;
    //是否支持点击选中，默认支持
    public boolean selectEnabled = true;
    /**
     * 0 means keep TabItemView's own size; it is read only in the add methods, so changing it
     * later leaves existing tabs alone.
     */
    public int textSize;

    public TabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initOrientation(context);
    }

    public TabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation(context);
    }

    //初始化方向设置为横向
    public final void initOrientation(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * 添加标签
     *
     * @param tag      标签
     * @param showName 显示的文字
     */
    public void addTab(String tag, String showName) {
        // Empty or null tags are dropped, because the tag is the only key used for selection and
        // number updates.
        if (TextUtils.isEmpty(tag)) return;

        TabItemView tabItemView = new TabItemView(getContext(), showName);
        if (textSize != 0) {
            tabItemView.setTextSize(textSize);
        }
        tabItemView.setTag(tag);
        tabItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps pass isOnclick true and no force flag, so with selectEnabled false a tap
                // still updates selectedTab and fires listeners but leaves the highlight
                // unchanged.
                updateSelectedTab(tag, false, true);
            }
        });

        // Zero width with weight 1 splits the row evenly: three tabs in a 300px row get about
        // 100px each.
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        addView(tabItemView, params);

    }

    public void addTabWithNumber(String tag, String showName, int number) {
        if (TextUtils.isEmpty(tag)) return;

        TabItemView tabItemView = new TabItemView(getContext(), showName);
        if (textSize != 0) {
            tabItemView.setTextSize(textSize);
        }
        tabItemView.setNumText(number);
        tabItemView.setTag(tag);
        // Here the listener goes on the item's text view rather than the whole item, so only taps
        // that reach that text view select the tab.
        tabItemView.getTextView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSelectedTab(tag, false, true);
            }
        });

        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        addView(tabItemView, params);

    }

    /**
     * Programmatic selection passes isOnclick false, and the highlight follows only if
     * selectEnabled is true.
     */
    public void selectTab(String tag) {
        selectTabForced(tag, false);
    }

    /**
     * 强制选中tab
     */
    public void selectTabForced(final String tag, boolean forceSelected) {
        updateSelectedTab(tag, forceSelected, false);
    }

    /**
     * Every child is cast to TabItemView, so only TabItemViews may be added to this layout.
     * selectedTab changes even when the highlight is not repainted. Listeners fire on every call
     * with a non-empty tag, including a reselect of the current tag or a tag no item has; in that
     * last case all items are deselected.
     */
    public void updateSelectedTab(final String tag, boolean forceSelected, boolean isOnclick) {
        if (TextUtils.isEmpty(tag)) return;

        selectedTab = tag;

        if (selectEnabled || forceSelected) {
            for (int i = 0; i < getChildCount(); ++i) {
                TabItemView child = (TabItemView) getChildAt(i);
                // Matching uses equals on the view tag, so if tags are duplicated every item
                // sharing the tag is selected.
                if (tag.equals(child.getTag())) {
                    child.setSelect(true);
                } else {
                    child.setSelect(false);
                }
            }
        }

        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tag);
        }
        if (onTabSelectClickAwareListener != null) {
            onTabSelectClickAwareListener.onTabSelected(tag, isOnclick);
        }
    }

    /**
     * 设置文字和背景颜色
     *
     * @param textColorRes      文字颜色资源
     * @param normalBackgroudrd 背景正常颜色
     */
    public void setTabColors(int textColorRes, int normalBackgroudrd) {
        // Unlike the other loops, this one checks the type, so non-tab children are skipped.
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child instanceof TabItemView) {
                ((TabItemView) child).setColors(textColorRes, normalBackgroudrd);
            }
        }
    }

    public OnTabSelectListener getOnTabSelectListener() {
        return onTabSelectListener;
    }

    public OnTabSelectClickAwareListener getOnTabSelectClickAwareListener() {
        return onTabSelectClickAwareListener;
    }

    public String getSelectTab() {
        return selectedTab;
    }

    /**
     * Updates the number on every item whose tag matches; an unknown tag changes nothing.
     */
    public void setTabNumber(String tag, int num) {
        if (TextUtils.isEmpty(tag)) return;

        for (int i = 0; i < getChildCount(); ++i) {
            TabItemView child = (TabItemView) getChildAt(i);
            if (tag.equals(child.getTag())) {
                child.setNumText(num);
            }
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    public void setOnTabSelectClickAwareListener(OnTabSelectClickAwareListener onTabSelectClickAwareListener) {
        this.onTabSelectClickAwareListener = onTabSelectClickAwareListener;
    }

    public void setSelectEnable(boolean selectEnabled) {
        this.selectEnabled = selectEnabled;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
