/*
 * Lays out a row of MainTabItems with equal widths and keeps tabItems in the same order as its
 * child views. Taps go through a listener installed on each item: a tap on the current tab is
 * ignored, login-gated tabs go to their login listener, and the rest go to switchTo. switchTo
 * updates selection and currentTag, then tells tabChangeListener. setCurrentTab selects by tag
 * directly and can also fire the tab's click handler. The drag listener is only stored and
 * returned.
 */
package com.baidu.crm.customui.tab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class MainTabView extends LinearLayout {

	public List<MainTabItem> tabItems = new ArrayList<>();

	public MainTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MainTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public void addTab(MainTabItem item) {
		// An index of -1 appends to both the item list and the child views.
		addTabAt(item, -1);
	}

	public void addTabAt(final MainTabItem item, int index) {
		if (index >= 0) {
			tabItems.add(index, item);
		} else {
			tabItems.add(item);
		}
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// currentTag starts empty, so the first tap on a tab with a non-empty tag always
				// gets past this check.
				if (currentTag.equals(item.getTag())) {
					return;
				}

				// A login-gated item with no login listener switches like any other tab.
				if (!item.isNeedLogin() || item.getLoginListener() == null) {
					switchTo(item);
				} else {
					if (item.getLoginListener() != null) {
						item.getLoginListener().onLogin(item);
					}
				}
			}
		});
		View itemView = item.getView();
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemView.getLayoutParams();
		if (lp == null) {
			lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			itemView.setLayoutParams(lp);
		}
		lp.weight = 1;
		lp.width = 0;
		// addViewInLayout adds the child without requesting a layout pass. The same index is used
		// for tabItems, so the list and the children stay aligned.
		if (index >= 0) {
			addViewInLayout(itemView, index, lp);
		} else {
			addViewInLayout(itemView, getChildCount(), lp);
		}
	}

	public void switchTo(MainTabItem item) {
		// A keep-selected item changes no tab's state and not currentTag, yet the listener below
		// is still told.
		if (!item.isKeepSelected()) {
			for (MainTabItem tabItem : tabItems) {
				if (tabItem != item) {
					tabItem.deselect();
				} else {
					currentTag = item.getTag();
					tabItem.select();
				}
			}
		}
		if (tabChangeListener != null) {
			tabChangeListener.onTabChanged((String) item.getView().getTag());
		}
	}

	public final MainTabItem findItem(String tag) {
		if (TextUtils.isEmpty(tag)) {
			return null;
		}
		for (MainTabItem item : tabItems) {
			if (tag.equals(item.getTag())) {
				return item;
			}
		}
		return null;
	}

	public void clickFirstTab() {
		if (tabItems.size() > 0) {
			// Runs the first item's click handler. It is skipped when that tab is already current,
			// and it may go to the login listener instead.
			tabItems.get(0).performClick();
		}
	}

	public void selectTab(String tag) {
		setCurrentTab(tag, true);
	}

	public String currentTag = "";

	public String getCurrentFragmentTag() {
		return currentTag;
	}

	public OnDragCompeteListener dragCompeteListener;

	public OnDragCompeteListener getOnDragCompeteListener() {
		return dragCompeteListener;
	}

	public TabHost.OnTabChangeListener tabChangeListener;

	public TabHost.OnTabChangeListener getOnTabChangeListener() {
		return tabChangeListener;
	}

	public void setCurrentTab(String tag, boolean evenPerformClick) {
		if (tabItems.size() > 0) {
			for (MainTabItem item : tabItems) {
				// Every tab other than the match is deselected, so if no tag matches, all of them
				// are deselected; each item's tag must be non-null here.
				if (item.getTag().equals(tag)) {
					item.select();
					if (evenPerformClick) {
						item.performClick();
					}
				} else {
					item.deselect();
				}
			}
		}
		// A click sets currentTag in switchTo, and its listener may have moved on to another tab
		// (the main screen sends a tab back to home until the guide is done).
		if (!evenPerformClick) {
			currentTag = tag;
		}
	}

	public void setTabBadge(String tag, String text) {
		MainTabItem item = findItem(tag);
		if (item != null) {
			item.setBadgeText(text);
		}
	}

	public void setTabDot(String tag, boolean visible) {
		MainTabItem item = findItem(tag);
		if (item != null) {
			item.setDotVisible(visible);
		}
	}

	public void setOnDragCompeteListener(OnDragCompeteListener listener) {
		this.dragCompeteListener = listener;
	}

	public void setOnTabChangeListener(TabHost.OnTabChangeListener tabChangeListener) {
		this.tabChangeListener = tabChangeListener;
	}
}
