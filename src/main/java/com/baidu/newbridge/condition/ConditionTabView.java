/*
 * Builds a horizontal row of equal-width condition tabs and tracks how each one is highlighted.
 * addTab or addTabItem creates a ConditionTabItemView for each key, wires its click to
 * onItemClicked and stores it in tabItems, which every later lookup walks in insertion order. A
 * click on a tab whose arrow is already selected reports onClose to the listener. Any other click
 * clears all highlights, highlights the clicked tab and reports onTabSelected with its key.
 * selectTab, updateTab and deselectTab let the owner change one tab's text or highlight by key
 * afterwards.
 */
package com.baidu.newbridge.condition;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.baseview.BaseLinearView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.hybrid.R;

import java.util.ArrayList;
import java.util.List;

public class ConditionTabView extends BaseLinearView {

    /**
     * Holds tabs in the order they were added; key lookups stop at the first item whose key
     * matches.
     */
    public List<ConditionTabItemView> tabItems = new ArrayList<>();
    public OnTabSelectListener tabSelectListener;
    /**
     * Read only when a tab is created, so it must be set before addTab to apply; changing it later
     * leaves existing tabs as they are.
     */
    public int maxWidth;

    public ConditionTabView(@NonNull Context context) {
        super(context);
    }

    public ConditionTabView(@NonNull Context context,
                            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConditionTabView(@NonNull Context context,
                            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return 0;
    }

    @Override
    public void initView(Context context) {
        setBackgroundColor(getResources().getColor(R.color.white));
        setPadding(ScreenUtil.dp2px(7.0f), 0, ScreenUtil.dp2px(7.0f), 0);
    }

    /**
     * An arrow-selected tab acts as a toggle: a second click reports a close instead of
     * reselecting, and no highlight is changed here.
     */
    private void onItemClicked(ConditionTabItemView tabItemView, String key, View v) {
        if (tabItemView.isArrowSelected()) {
            if (null != tabSelectListener) {//点击收起
                tabSelectListener.onClose();
            }
            return;
        }

        resetSelection();
        tabItemView.setTextSelected(true);
        tabItemView.setImageSelect(true);
        if (null != tabSelectListener) {
            tabSelectListener.onTabSelected(key);
        }
    }


    public OnTabSelectListener getOnTabSelectListener() {
        return tabSelectListener;
    }

    public void addTab(String key, String name) {
        addTabItem(key, name);
    }

    /**
     * Items reporting isExpanded keep their selected text and lose only the arrow highlight; all
     * others lose both.
     */
    public final void resetSelection() {
        for (ConditionTabItemView item : tabItems) {
            if (!item.isExpanded()) {
                item.setTextSelected(false);
            }
            item.setImageSelect(false);
        }
    }

    public void deselectTab(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        for (ConditionTabItemView item : tabItems) {
            if (!key.equals(item.getKey())) {
                continue;
            }

            if (!item.isExpanded()) {
                item.setTextSelected(false);
            }
            item.setImageSelect(false);
            break;
        }
    }

    public final void addTabItem(String key, String name) {
        ConditionTabItemView tabItemView = new ConditionTabItemView(getContext());
        tabItemView.setMaxWidth(maxWidth);
        // Width 0 with weight 1 splits the row evenly among all tabs, and each tab is 40dp tall.
        LayoutParams layoutParams = new LayoutParams(0, ScreenUtil.dp2px(40.0f));
        layoutParams.weight = 1;
        tabItemView.setLayoutParams(layoutParams);
        tabItemView.bind(key, name);
        tabItemView.setOnClickListener(v -> onItemClicked(tabItemView, key, v));
        addView(tabItemView);
        tabItems.add(tabItemView);
    }

    /**
     * A null or empty key is ignored; otherwise only the first tab with that key has resetText
     * called on it.
     */
    public void selectTab(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        for (ConditionTabItemView item : tabItems) {
            if (key.equals(item.getKey())) {
                item.resetText();
                break;
            }
        }
    }

    /**
     * Uses the same lookup as selectTab, but passes true and the new text to updateState.
     */
    public void updateTab(String key, String text) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        for (ConditionTabItemView item : tabItems) {
            if (key.equals(item.getKey())) {
                item.updateState(true, text);
                break;
            }
        }
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setOnTabSelectListener(OnTabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }
}
