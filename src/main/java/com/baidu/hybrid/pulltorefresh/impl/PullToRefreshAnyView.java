/*
 * Wraps an existing child view with pull-to-refresh and uses the bear header by default. Instead
 * of creating a content view, it takes its second child as the refreshable view. Its inspector
 * lets a pull begin only when that child, or a descendant tagged with REFRESHABLE_VIEW_TAG, is
 * scrolled to its top.
 */
package com.baidu.hybrid.pulltorefresh.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.baidu.hybrid.pulltorefresh.PullToRefreshView;

public class PullToRefreshAnyView extends PullToRefreshView<View> {

	/**
	 * Tag to set on a nested scrolling view inside the child, so that the top check looks at that
	 * view instead of the child itself.
	 */
	public static final String REFRESHABLE_VIEW_TAG = "comp_refreshable_view";

	private CanDisplayPulldownViewListener displayListener;

	public PullToRefreshAnyView(Context context) {
		super(context);
		setPulldownViewProvider(new BearAnimationPulldownViewProvider(context));
	}

	public PullToRefreshAnyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPulldownViewProvider(new BearAnimationPulldownViewProvider(context));
	}

	@Override
	public PullToRefreshInspector createPullToRefreshInspector() {
		return new ScrollViewPullToRefreshInspector();
	}

	@Override
	public int needAddRefreshableView() {
		return 0;
	}

	@Override
	public View initRefreshableView(Context context) {
		// 不需要创建 ，使用子view
		return null;
	}

	private View refreshableView;

	/**
	 * 获取 refreshable view
	 */
	@Override
	public View getRefreshableView() {
		if (refreshableView == null) {
			// The result is cached once found; while there is no second child the lookup returns
			// null and is retried on the next call.
			refreshableView = getChildAt(1);
		}
		return refreshableView;
	}

	public class ScrollViewPullToRefreshInspector implements PullToRefreshInspector {
		private ScrollViewPullToRefreshInspector() {}

		@Override
		public boolean canPulldown(PullToRefreshView<? extends View> pullToRefreshView) {
			// Guards canDisplayPulldownView, which calls into the child without a null check.
			if (pullToRefreshView.getRefreshableView() == null) {
				return false;
			}

			return canDisplayPulldownView(pullToRefreshView);
		}

		/**
		 * 是否可以展现下拉View
		 */
		@Override
		public boolean canDisplayPulldownView(PullToRefreshView<? extends View> pullToRefreshView) {
			View child = pullToRefreshView.getRefreshableView();

			// 优先检测带 REFRESHABLE_VIEW_TAG 标记的子view
			View timmy = child.findViewWithTag(REFRESHABLE_VIEW_TAG);
			if (timmy != null) {
				return canDisplayPulldownIfFirst(timmy);
			}
			return canDisplayPulldownIfFirst(child);
		}

		/**
		 * 检测当前view是否为顶部
		 */
		private boolean canDisplayPulldownIfFirst(View child) {
			if (ScrollView.class.isInstance(child)) {
				ScrollView tmp = (ScrollView) child;
				return tmp.getScrollY() == 0;
			} else if (WebView.class.isInstance(child)) {
				WebView tmp = (WebView) child;
				return tmp.getScrollY() == 0;
			} else if (ListView.class.isInstance(child)) {
				ListView tmp = (ListView) child;
				// A list is at its top only when item 0 is the first visible and its top edge sits
				// at zero; an empty list counts as at the top.
				return tmp.getFirstVisiblePosition() == 0
							 && (tmp.getChildCount() == 0 || tmp.getChildAt(0).getTop() == 0);
			}
			// Views of any other type never block a pull.
			return true;
		}
	}

	public interface CanDisplayPulldownViewListener {
		boolean isCanDisplay();
	}

	public void setDisplayPulldownView(CanDisplayPulldownViewListener l) {
		this.displayListener = l;
	}


}
