/*
 * Holds a row of SelectTabItemViews and keeps at most one of them highlighted, found by tag. Tabs
 * live in tabContainer, which is this view by default or, in scroll mode, a horizontal layout
 * inside a HorizontalScrollView built by rebuildTabContainer. A tap goes to selectTabWithCallback,
 * which lets the check listener veto and changes the highlight through doSelectTab. It then
 * notifies both select listeners and, in scroll mode, scrolls toward the tab. The bulk setters and
 * updateBadge walk the container's children and restyle or badge them.
 */
package com.baidu.crm.customui.tab;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.add.AddLinearLayout;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.ScreenUtil;

/**
 * TabView
 */

public class SelectTabView extends AddLinearLayout {
	/**
	 * Zero means counts are shown without a limit. Above zero, updateBadge replaces counts over it
	 * with overflow text.
	 */
	public int maxNum;
	public String overflowText;
	/**
	 * Read only by setItemSizeAndPadding, where it gives tabs their natural width instead of equal
	 * shares.
	 */
	public boolean autoWidth;
	/**
	 * When false, doSelectTab refuses every selection, whether it comes from a tap or from code.
	 */
	public boolean selectEnabled = true;
	/**
	 * Changing this through setCanScroll rebuilds tabContainer, so it has to be set before tabs
	 * are added.
	 */
	public boolean scrollable;
	public HorizontalScrollView scrollView;
	public AddLinearLayout tabContainer;
	public OnScrollChangeListener scrollChangeListener;
	public OnTabSelectListener tabSelectListener;
	public OnTabSelectClickAwareListener tabSelectClickAwareListener;
	public OnTabCheckListener tabCheckListener;
	/**
	 * Tag of the highlighted tab. It is null until the first successful selection, and a tag equal
	 * to it is not selected again.
	 */
	public String selectedTag;
	public boolean linePositionTop;

	public SelectTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public SelectTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void addTab(final String tab, String text, final boolean notSelectOnClick) {
		// Tabs without a tag are dropped, since selection, lookup and badges all find tabs by tag.
		if (TextUtils.isEmpty(tab) ) {
			return;
		}
		SelectTabItemView view = new SelectTabItemView(getContext(), text);
		view.setNotSelectOnClick(notSelectOnClick);
		// linePositionTop is read only here, so setLineTop must come before adding the tabs it
		// should affect.
		if (linePositionTop) {
			view.moveLineToTop();
		}
		view.setTag(tab);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Taps pass true so that notSelectOnClick tabs can tell them apart from selection
				// made in code.
				selectTabWithCallback(tab, true);
			}
		});
		// Fixed mode gives each tab zero width and weight 1 so the tabs share the row equally.
		// Scroll mode uses natural width with 16 dp between tabs and none before the first. The
		// height is 56 dp either way.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ScreenUtil.dip2px(getContext(), 56));
		if (scrollable) {
			lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(getContext(), 56));
			if (tabContainer.getChildCount() != 0){
				lp.leftMargin = ScreenUtil.dp2px(16);
			}
		} else {
			lp.weight = 1;
		}
		view.setTextPadding(0, ScreenUtil.dip2px(getContext(), 4), 0, 0);
		tabContainer.addView(view, lp);
	}

	private void scrollToTag(final String tag) {
		if (tabContainer == null || scrollView == null) {
			return;
		}
		View tagView = tabContainer.findViewWithTag(tag);
		if (tagView == null) {
			return;
		}
		int[] tagLocation = new int[2];
		tagView.getLocationOnScreen(tagLocation);
		int[] tabContainerLocation = new int[2];
		tabContainer.getLocationOnScreen(tabContainerLocation);
		// Example: a 1000 px scroll view and a 200 px tab whose left edge is at screen x 900 give
		// distance 500 - 100 = 400 and delta (900 + 100) - 400 = 600. The content then scrolls 600
		// px left; a negative delta scrolls right.
		int distance = scrollView.getMeasuredWidth() / 2 - tagView.getWidth() / 2;
		int delta = (tagLocation[0] + tagView.getWidth() / 2) - distance;
		scrollView.smoothScrollBy(delta, 0);
	}

	public void addTab(String tag, String name) {
		addTab(tag, name, false);
	}

	public SelectTabItemView getTabItem(String tag) {
		// Searches the whole view tree from here, not only tabContainer's direct children, and
		// casts whatever view carries the tag.
		return findViewWithTag(tag);
	}

	public SelectTabItemView findTabItem(String tag) {
		// Every child of tabContainer is cast to SelectTabItemView, so in fixed mode this view
		// must hold no other children. The tag must not be null.
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			SelectTabItemView itemView = (SelectTabItemView) tabContainer.getChildAt(i);
			if (tag.equals(itemView.getTag())) {
				return itemView;
			}
		}
		return null;
	}

	public OnTabSelectListener getOnTabSelectListener() {
		return tabSelectListener;
	}

	public OnTabSelectClickAwareListener getOnTabSelectClickAwareListener() {
		return tabSelectClickAwareListener;
	}

	public String getSelectTab() {
		return selectedTag;
	}

	public final void init(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		rebuildTabContainer();
	}

	public final void rebuildTabContainer() {
		// Tabs already in the old container are not carried into the new one, so this has to run
		// before tabs are added.
		if (scrollable) {
			if (scrollView != null) {
				removeView(scrollView);
			}
			scrollView = new HorizontalScrollView(getContext());
			scrollView.setHorizontalScrollBarEnabled(false);
			LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			addView(scrollView, scrollLp);
			tabContainer = new AddLinearLayout(getContext(), null);
			tabContainer.setOrientation(LinearLayout.HORIZONTAL);
			tabContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			));
			scrollView.addView(tabContainer);
			// View.setOnScrollChangeListener exists only from API 23, so on older devices
			// scrollChangeListener never hears about scrolling.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				scrollView.setOnScrollChangeListener(new OnScrollChangeListener() {
					@Override
					public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
						if (scrollChangeListener != null) {
							scrollChangeListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
						}
					}
				});
			}
		} else {
			if (scrollView != null) {
				removeView(scrollView);
			}
			scrollView = null;
			// In fixed mode, tabs go straight into this layout.
			tabContainer = this;
		}
	}

	public void scrollToTagLater(final String tag) {
		if (!scrollable) {
			return;
		}
		// Posting waits until the view has been laid out, so scrollToTag reads real sizes and
		// screen positions.
		post(new Runnable() {
			@Override
			public void run() {
				scrollToTag(tag);
			}
		});
	}

	public void setSelectBoldAll(boolean selectBold) {
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			SelectTabItemView itemView = (SelectTabItemView) tabContainer.getChildAt(i);
			itemView.setSelectBold(selectBold);
		}
	}

	public void selectTab(String tag) {
		selectTabWithCallback(tag, false);
	}

	public void selectTabWithCallback(final String tag, boolean onPerformClick) {
		if (TextUtils.isEmpty(tag)) {
			return;
		}
		// The check listener sees the tag before anything changes. Returning true stops the
		// selection and every callback.
		boolean interrupt = false;
		if (tabCheckListener != null) {
			interrupt = tabCheckListener.onTabCheck(tag);
		}
		if (interrupt) {
			return;
		}
		// Listeners and scrolling follow only when doSelectTab reports true. That also covers a
		// tapped notSelectOnClick tab that left the highlight in place.
		if (doSelectTab(tag, onPerformClick)) {
			if (null != tabSelectListener) {
				tabSelectListener.onTabSelected(tag);
			}
			if (null != tabSelectClickAwareListener) {
				tabSelectClickAwareListener.onTabSelected(tag, onPerformClick);
			}
			scrollToTagLater(tag);
		}
	}

	/**
	 * Changes the highlight without asking the check listener or calling any listener, and returns
	 * whether the change was applied.
	 */
	public boolean selectTabSilently(String tag) {
		return doSelectTab(tag, false);
	}

	public boolean doSelectTab(final String tag, boolean onClick) {
		if (TextUtils.isEmpty(tag)) {
			return false;
		}
		// Reselecting the current tab does nothing, so listeners never fire twice in a row for one
		// tag.
		if (tag.equals(selectedTag)) {
			return false;
		}
		if (!selectEnabled) {
			return false;
		}
		final SelectTabItemView tabView = findTabItem(tag);
		if (tabView != null) {
			// A tapped notSelectOnClick tab reports success without touching selectedTag or any
			// highlight, so the listeners still run.
			if (tabView.isNotSelectOnClick() && onClick) {
				return true;
			}
			// selectedTag is set before the loop, which visits every child: the matching tab is
			// set selected and all others are deselected.
			selectedTag = tag;
			for (int i = 0; i < tabContainer.getChildCount(); i++) {
				SelectTabItemView itemView = (SelectTabItemView) tabContainer.getChildAt(i);
				if (tag.equals(itemView.getTag())) {
					itemView.setSelect(true);
				} else {
					itemView.setSelect(false);
				}
			}
			return true;
		}
		return false;
	}

	public void setAutoWidth(boolean autoWidth) {
		this.autoWidth = autoWidth;
	}

	public void setCanScroll(boolean scrollable) {
		this.scrollable = scrollable;
		rebuildTabContainer();
	}

	public void setLineTop(boolean linePositionTop) {
		this.linePositionTop = linePositionTop;
	}

	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}

	public void setOnTabCheckListener(OnTabCheckListener checkListener) {
		tabCheckListener = checkListener;
	}

	public void setOnTabScrollChangeListener(OnScrollChangeListener scrollChangeListener) {
		this.scrollChangeListener = scrollChangeListener;
	}

	public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
		tabSelectListener = onTabSelectListener;
	}

	public void setOnTabSelectClickAwareListener(OnTabSelectClickAwareListener onTabSelectListener) {
		tabSelectClickAwareListener = onTabSelectListener;
	}

	public void setOverflow(int maxNum, String overflowText) {
		this.maxNum = maxNum;
		this.overflowText = overflowText;
	}

	public void setSelectEnable(boolean selectEnabled) {
		this.selectEnabled = selectEnabled;
	}

	public void setItemSize(int normalTextSize, int selectTextSize, int lineWidth, int lineHeight, int yOffset) {
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			View childView = tabContainer.getChildAt(i);
			if (childView instanceof SelectTabItemView) {
				SelectTabItemView tabItemView = (SelectTabItemView) childView;
				tabItemView.setTextAndLineSize(normalTextSize, selectTextSize, lineWidth, lineHeight);
				// Existing params keep their width and weight and only get the new height; yOffset
				// is used as the tab height in dp.
				ViewGroup.LayoutParams layoutParams = tabItemView.getLayoutParams();
				if (layoutParams != null){
					layoutParams.height = ScreenUtil.dip2px(getContext(), yOffset);
				} else {
					LinearLayout.LayoutParams lp =
							new LinearLayout.LayoutParams(0, ScreenUtil.dip2px(getContext(), yOffset));
					lp.weight = 1;
					childView.setLayoutParams(lp);
				}
				// Padding equal to the line height goes on the side away from the line: the bottom
				// when the line is on top, the top otherwise.
				if (linePositionTop){
					tabItemView.setTextPadding(0, 0, 0, ScreenUtil.dp2px(lineHeight));
				} else {
					tabItemView.setTextPadding(0, ScreenUtil.dp2px(lineHeight), 0, 0);
				}
			}
		}
	}

	public void setItemSizeAndPadding(int normalTextSize, int selectTextSize, int lineWidth, int lineHeight, int yOffset,int paddingDp) {
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			View childView = tabContainer.getChildAt(i);
			if (childView instanceof SelectTabItemView) {
				SelectTabItemView tabItemView = (SelectTabItemView) childView;
				tabItemView.setTextAndLineSize(normalTextSize, selectTextSize, lineWidth, lineHeight);
				LinearLayout.LayoutParams layoutParams;
				// Unlike setItemSize, this always replaces the params, so any left margin that
				// addTab set in scroll mode is not kept.
				if (autoWidth) {
					layoutParams =
							new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
									ScreenUtil.dip2px(getContext(), yOffset)
							);
				} else {
					layoutParams =
							new LinearLayout.LayoutParams(0, ScreenUtil.dip2px(getContext(), yOffset));
					layoutParams.weight = 1;
				}
				tabItemView.setLayoutParams(layoutParams);
				if (linePositionTop){
					tabItemView.setTextPadding(ScreenUtil.dp2px(paddingDp), 0, ScreenUtil.dp2px(paddingDp), ScreenUtil.dip2px(getContext(), lineHeight));
				} else {
					tabItemView.setTextPadding(ScreenUtil.dp2px(paddingDp), ScreenUtil.dip2px(getContext(), lineHeight), ScreenUtil.dp2px(paddingDp), 0);
				}
			}
		}
	}

	public void setItemColors(int textColor, int lineBackgroundId) {
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			View childView = tabContainer.getChildAt(i);
			if (childView instanceof SelectTabItemView) {
				SelectTabItemView tabItemView = (SelectTabItemView) childView;
				tabItemView.setTextColorAndLineBackground(textColor, lineBackgroundId);
			}
		}
	}

	public void updateBadge(String tag, int count, boolean showCustomText, boolean disableSelf, boolean showDot, boolean showPoint) {
		// Three modes, checked in this order: showPoint for a number badge, showDot for a plain
		// dot, otherwise the count goes into the label. Only the tab whose tag matches is changed,
		// and the tag must not be null.
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			SelectTabItemView itemView = (SelectTabItemView) tabContainer.getChildAt(i);
			if (tag.equals(itemView.getTag())) {
				if (showPoint) {
					if (count <= 0) {
						itemView.hidePoint();
					} else {
						// Example: with maxNum 99, a count of 50 shows "50". A count of 120 shows
						// overflowText or, if that is empty, the NumberUtils.formatLimited result.
						// With maxNum 0, the count is shown as it is.
						if (maxNum != 0) {
							String showText = String.valueOf(count);
							if (count > maxNum) {
								// 超过maxNum时显示溢出文本
								showText = TextUtils.isEmpty(overflowText)
										? NumberUtils.formatLimited(count, maxNum)
										: overflowText;
							}
							itemView.showPointText(showText);
						} else {
							itemView.showPointCount(count);
						}
					}
				} else if (showDot) {
					if (count <= 0) {
						itemView.hidePoint();
					} else {
						itemView.showDot();
					}
				} else {
					// A count of 0 with disableSelf disables the tab, and a positive count enables
					// it. A count of 0 without disableSelf, or a negative count, leaves the
					// enabled state unchanged.
					if (count == 0 && disableSelf) {
						itemView.getTextView().setEnabled(false);
						itemView.setEnabled(false);
					} else if (count > 0) {
						itemView.getTextView().setEnabled(true);
						itemView.setEnabled(true);
					}
					if (showCustomText) {
						if (maxNum != 0) {
							String showText = String.valueOf(count);
							if (count > maxNum) {
								// 超过maxNum时显示溢出文本
								showText = TextUtils.isEmpty(overflowText)
										? NumberUtils.formatLimited(count, maxNum)
										: overflowText;
							}
							// The label is rebuilt from the plain text in tag_first plus a space
							// and the count, so repeated updates replace the count rather than
							// adding more.
							itemView.getTextView().setText(itemView.getTextView().getTag(R.id.tag_first) + " "
									+ showText);
						} else {
							itemView.getTextView().setText(itemView.getTextView().getTag(R.id.tag_first) + " "
									+ count);
						}
					}
				}
			}
		}
	}
}
