/*
 * A vertical pull-to-refresh page whose refreshable view is a ScrollView holding one full-size,
 * centred LinearLayout. A pull from the start is ready when the scroll position is at the top. A
 * pull from the end is ready when the scroll reaches the bottom of the content, or when there is
 * no content at all.
 */
package com.baidu.commonkit.ui.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.baidu.commonkit.ui.pulltorefresh.PullToRefreshBase;

/**
 * The empty page of a paged list, which can be pulled to refresh like the list itself. Its
 * content is set with EmptyViewContainer.setLinearLayoutCustomView.
 */
public class PullToRefreshEmptyView extends PullToRefreshBase<PullToRefreshEmptyView.EmptyViewContainer> {

    public PullToRefreshEmptyView(Context context) {
        super(context);
    }

    public PullToRefreshEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected EmptyViewContainer createRefreshableView(Context context, AttributeSet attrs) {
        return new EmptyViewContainer(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A ScrollView at its top has scrollY 0.
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View child = mRefreshableView.getChildAt(0);
        // For example, with 1500 px of content in a 1000 px container, the end is ready once
        // scrollY reaches 500. Content shorter than the container gives a negative threshold, so
        // the end is always ready.
        return child == null || mRefreshableView.getScrollY() >= child.getHeight() - mRefreshableView.getHeight();
    }

    /**
     * Scrolling holder of the empty page's content, centred in a full-size linear layout.
     */
    public static class EmptyViewContainer extends ScrollView {

        private final LinearLayout linearLayout;

        public EmptyViewContainer(Context context) {
            super(context);
            // fillViewport stretches the linear layout to the viewport height, so its CENTER
            // gravity centres short content on the page.
            setFillViewport(true);
            linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            addView(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /** Replaces the content with the given view. */
        public void setLinearLayoutCustomView(View view) {
            // Clears the old content, so the container always holds at most one custom view.
            linearLayout.removeAllViews();
            linearLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
