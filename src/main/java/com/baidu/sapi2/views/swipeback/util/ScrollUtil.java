package com.baidu.sapi2.views.swipeback.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

/**
 * Stateless helpers that decide whether a touch at given coordinates lands on a view that can
 * still scroll in one direction.
 */
public class ScrollUtil {
    
    /**
     * 判断目标视图是否还能向下滚动（即触摸点落在目标区域且可滚动）
     *
     * @param target 目标视图
     * @param x      触摸点x坐标（屏幕坐标系）
     * @param y      触摸点y坐标（屏幕坐标系）
     * @param def    判断失败，默认如何返回
     * @return true/false
     */
    public static boolean canScrollDown(View target, float x, float y, boolean def) {
        // A null target or a touch outside its visible area returns the caller's default without
        // asking the view.
        if (target == null || !isPointInView(target, x, y)) {
            return def;
        }
        // Direction 1 asks whether content remains further down; canScrollUp uses -1 for the
        // opposite side.
        return ViewCompat.canScrollVertically(target, 1);
    }
    
    /**
     * 判断目标视图是否还能向右滚动（即触摸点落在目标区域且可滚动）
     *
     * @param target 目标视图
     * @param x      触摸点x坐标（屏幕坐标系）
     * @param y      触摸点y坐标（屏幕坐标系）
     * @param def    判断失败，默认如何返回
     * @return true/false
     */
    public static boolean canScrollRight(View target, float x, float y, boolean def) {
        if (target == null || !isPointInView(target, x, y)) {
            return def;
        }
        return ViewCompat.canScrollHorizontally(target, 1);
    }
    
    /**
     * 判断目标视图是否还能向左滚动（即触摸点落在目标区域且可滚动）
     *
     * @param target 目标视图
     * @param x      触摸点x坐标（屏幕坐标系）
     * @param y      触摸点y坐标（屏幕坐标系）
     * @param def    判断失败，默认如何返回
     * @return true/false
     */
    public static boolean canScrollLeft(View target, float x, float y, boolean def) {
        if (target == null || !isPointInView(target, x, y)) {
            return def;
        }
        return ViewCompat.canScrollHorizontally(target, -1);
    }
    
    /**
     * 判断目标视图是否还能向上滚动（即触摸点落在目标区域且可滚动）
     *
     * @param target 目标视图
     * @param x      触摸点x坐标（屏幕坐标系）
     * @param y      触摸点y坐标（屏幕坐标系）
     * @param def    判断失败，默认如何返回
     * @return true/false
     */
    public static boolean canScrollUp(View target, float x, float y, boolean def) {
        if (target == null || !isPointInView(target, x, y)) {
            return def;
        }
        return ViewCompat.canScrollVertically(target, -1);
    }
    
    /**
     * 从viewGroup中找出可滚动的视图
     *
     * @param viewGroup 目标所在的ViewGroup
     * @return 如果未找到，返回为null
     */
    public static View findScrollableChild(ViewGroup viewGroup) {
        // Depth-first search in child order. The first visible match wins, so a scroller nested in
        // an earlier sibling beats a later direct child.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // Hidden or gone children are skipped along with their whole subtree.
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (isScrollableView(child)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View target = findScrollableChild((ViewGroup) child);
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }
    
    /**
     * 判断target是否可滚动的视图
     *
     * @param target 目标
     * @return true/false
     */
    public static boolean isScrollableView(View target) {
        // Only these widget types count. A view that scrolls without extending one of them is not
        // found.
        return target instanceof ScrollView ||
                target instanceof HorizontalScrollView ||
                target instanceof NestedScrollView ||
                target instanceof AbsListView ||
                target instanceof ViewPager ||
                target instanceof WebView;
    }
    
    /**
     * 判断点(x,y)是否落在v的可见区域内
     *
     * @param v 目标视图
     * @param x 触摸点x坐标
     * @param y 触摸点y坐标
     * @return true/false
     */
    public static boolean isPointInView(View v, float x, float y) {
        // The rect is in global coordinates, so x and y must be given in the same system.
        // Fractions are truncated, so x = 10.9 is tested as 10.
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        return r.contains((int) x, (int) y);
    }
    
    
}
