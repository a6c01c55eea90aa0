/*
 * Connects the AppBarLayout children of a CoordinatorLayout to a CoordinatorLayoutListener, so
 * that the refresh logic learns when the app bar is fully expanded or fully collapsed.
 */
package com.baidu.crm.customui.layout.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.baidu.crm.customui.layout.api.RefreshKernel;
import com.baidu.crm.customui.layout.listener.CoordinatorLayoutListener;
import com.google.android.material.appbar.AppBarLayout;

public class DesignUtil {
    /**
     * 可以通过添加CoordinatorLayout监听器，兼容CoordinatorLayout可以添加AppBarLayout情况下的滚动状态判断问题
     */
    public static void attachScrollListener(View view, RefreshKernel kernel, final CoordinatorLayoutListener listener) {
        // Any Throwable raised while attaching is printed and swallowed, so the caller is
        // unaffected.
        try {
            if (view instanceof CoordinatorLayout) {
                // Nested scrolling is disabled only when the content is a CoordinatorLayout; the
                // top and bottom edges are then reported through the listener.
                kernel.getRefreshLayout().setEnableNestedScroll(false);
                final ViewGroup parent = (ViewGroup) view;
                // Only direct children are checked, and each AppBarLayout among them gets its own
                // listener.
                for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                    final View child = parent.getChildAt(i);
                    if (child instanceof AppBarLayout) {
                        ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                // verticalOffset is 0 when expanded and minus the total range when
                                // collapsed, e.g. a range of 300 and an offset of -300 gives isTop
                                // false and isBottom true.
                                boolean isTop = (verticalOffset >= 0);
                                boolean isBottom = verticalOffset + appBarLayout.getTotalScrollRange() <= 0;
                                listener.onScrollStateChanged(isTop, isBottom);
                            }
                        });
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
