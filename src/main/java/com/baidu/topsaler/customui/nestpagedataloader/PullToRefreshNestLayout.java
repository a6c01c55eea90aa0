package com.baidu.topsaler.customui.nestpagedataloader;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.baidu.commonkit.ui.pulltorefresh.OverScrollHelper;
import com.baidu.commonkit.ui.pulltorefresh.PullToRefreshBase;
import com.baidu.topsaler.customui.nestlistview.NestListViewWithScroll;

/**
 * The scrolling content is a NestListViewWithScroll. Top and bottom checks read the scroll offset
 * of that list's first child.
 */
public class PullToRefreshNestLayout extends PullToRefreshBase {

    /**
     * 内嵌布局ListView 当使用反射机制创建组件时调用此构造函数
     *
     * @param context 上下文
     * @param attrs   属性集合
     */
    public PullToRefreshNestLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createNestListView(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /**
     * 创建内嵌型ListView
     *
     * @param context 上下文
     * @param attrs   属性集合
     */
    protected final NestListViewWithScroll createNestListView(Context context, AttributeSet attrs) {
        return new InternalNestListViewSDK9(context, attrs);
    }

    /**
     * 判断ListView是否到达顶部
     */
    @Override
    protected boolean isReadyForPullStart() {
        // The top is reached only when the first child's vertical scroll offset is exactly 0.
        if (((NestListViewWithScroll) mRefreshableView).getChildAt(0).getScrollY() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断ListView是否到达底部
     */
    @Override
    protected boolean isReadyForPullEnd() {
        // The list's first child is cast to ScrollView, so the list must hold a ScrollView at
        // index 0.
        ScrollView mScrollView = ((ScrollView) ((NestListViewWithScroll) mRefreshableView).getChildAt(0));
        View childAt = mScrollView.getChildAt(0);
        // If the ScrollView has no content child, the bottom is never reported.
        if (childAt != null) {
            // 滑动的距离
            int scrollY = (((NestListViewWithScroll) mRefreshableView).getChildAt(0).getScrollY());
            // The bottom is reached once scrollY is at least content height minus this layout's
            // height. e.g. 1800 px of content in a 600 px layout reaches it at scrollY 1200.
            if (scrollY >= (childAt.getHeight() - getHeight())) {
                return true;
            }

        }
        return false;
    }

    /**
     * 内嵌ListView，滚动越界时通知下拉刷新控件
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    final class InternalNestListViewSDK9 extends NestListViewWithScroll {

        public InternalNestListViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                       int maxOverScrollY, boolean isTouchEvent) {
            // The list's own over-scroll result is returned unchanged after OverScrollHelper.overScrollBy
            // receives the same deltas and offsets.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
                    isTouchEvent);
            // Does all of the hard work...
            OverScrollHelper.overScrollBy(PullToRefreshNestLayout.this, deltaX, scrollX, deltaY, scrollY, getOverScrollRange(), isTouchEvent);

            return returnValue;
        }

        /**
         * 得到可越界滚动的范围
         *
         * @return Number of pixels that the InternalListView can be over-scrolled.
         */
        private int getOverScrollRange() {
            int result = 0;
            if (getChildCount() > 0) {
                // The range is child height minus the list's inner height, floored at 0. e.g. a 1200
                // px child in a 1080 px list with 20 px padding at top and bottom gives 160. With no
                // child it is 0.
                result = Math.max(0, getChildAt(0).getHeight() - ((getHeight() - getPaddingTop() - getPaddingBottom())));
            }
            return result;
        }
    }
}
