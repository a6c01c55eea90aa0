/*
 * Tab strip with a drop-down panel. tabBar holds the tab TextViews at even child indices, and the
 * tab at child i owns panel i/2 in menuContainer; mask is shown and hidden together with the
 * panel. selectedTab holds the child index of the open tab, or -1 when closed. onTabClicked opens,
 * switches or closes the menu, and closeMenu restores the tab's look and hides panel and mask with
 * animations. setTabText, isMenuOpen and closeMenu all depend on selectedTab.
 */
package com.baidu.topsaler.customui.twolevelfilter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.topsaler.customui.R;

public class TabMenu extends LinearLayout {

	private Context context;

	private LinearLayout tabBar;
	private FrameLayout menuContainer;
	private View mask;
	/**
	 * A tabBar child index, not a tab number: the second tab gives 2.
	 */
	private int selectedTab = -1;

	private AttributeSet attrs;

	/**
	 * Defaults for attributes missing from XML; the constructor overwrites each one through a
	 * TypedArray lookup.
	 */
	private int dividerColor = 0xFFCCCCCC;
	private int textSelectedColor = 0xFF890C85;
	private int textUnselectedColor = 0xFF111111;
	private int maskColor = 0x88888888;
	private float menuHeightPercent = 0.5f;
	/**
	 * The fallback goes to getDimensionPixelSize, so 14 means pixels, not sp.
	 */
	private int menuTextSize = 14;
	/**
	 * Drawable resource ids shown at the right of a tab: selectedIcon on the open tab,
	 * unselectedIcon on the others.
	 */
	private int selectedIcon;
	private int unselectedIcon;

	private boolean initialized;
	

	public interface TabClickListener {
		void onTabClick(int position);
	}
	/**
	 * Notified with the tab number before the open or close logic runs.
	 */
	private TabClickListener tabClickListener;



	/**
	 * Delegates with defStyle 0.
	 */
	public TabMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings("deprecation")
	public TabMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.attrs = attrs;
		this.context = context;

		setOrientation(LinearLayout.VERTICAL);

		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.TabMenu);
		dividerColor = ta.getColor(R.styleable.TabMenu_dividerColor,
				dividerColor);
		textSelectedColor = ta.getColor(R.styleable.TabMenu_textSelectedColor,
				textSelectedColor);
		textUnselectedColor = ta.getColor(
				R.styleable.TabMenu_textUnselectedColor, textUnselectedColor);
		maskColor = ta.getColor(R.styleable.TabMenu_maskColor, maskColor);
		menuTextSize = ta.getDimensionPixelSize(
				R.styleable.TabMenu_menuTextSize, menuTextSize);
		selectedIcon = ta.getResourceId(R.styleable.TabMenu_menuSelectedIcon,selectedIcon);
		unselectedIcon = ta.getResourceId(R.styleable.TabMenu_menuUnselectedIcon,unselectedIcon);
		menuHeightPercent = ta
				.getFloat(R.styleable.TabMenu_menuMenuHeightPercent,
						menuHeightPercent);

		// Returns the TypedArray for reuse; it must not be read after this point.
		ta.recycle();

	}

	public void setTabText(String text) {
		// With no tab open, the text is dropped.
		if (selectedTab != -1)
			((TextView)tabBar.getChildAt(selectedTab)).setText(text);
	}

	public void setTabClickable(boolean enable) {
		// Steps by 2, so only the tab views at even indices change clickability.
		for (int i = 0; i < tabBar.getChildCount(); i+=2) {
			tabBar.getChildAt(i).setClickable(enable);
		}
	}

	public boolean isMenuOpen() {
		return selectedTab != -1;
	}

	/**
	 * Does nothing when no tab is open, so repeated calls are harmless.
	 */
	public void closeMenu(){
		if (selectedTab != -1) {
			// 恢复tab图标
			((TextView)tabBar.getChildAt(selectedTab)).setTypeface(null, Typeface.NORMAL);
			((TextView)tabBar.getChildAt(selectedTab)).setTextColor(textUnselectedColor);
			((TextView)tabBar.getChildAt(selectedTab)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(unselectedIcon), null);
			// 收起menu
			menuContainer.setVisibility(View.GONE);
			menuContainer.setAnimation(AnimationUtils.loadAnimation(
					getContext(), R.anim.tabmenu_menu_out));
			// 收起mask
			mask.setVisibility(View.GONE);
			mask.setAnimation(AnimationUtils.loadAnimation(getContext(),
					R.anim.tabmenu_mask_out));
			// Clearing selectedTab last keeps the lookups above pointed at the tab being closed.
			selectedTab = -1;
		}
	}
	
	/**
	 * Walks every tab. The clicked one toggles: it closes if already open, otherwise it shows
	 * panel i/2 and gets the selected styling. Every other tab is reset to unselected and its
	 * panel hidden. Example: with the tab at child 2 open, tapping child 4 hides panel 1, shows
	 * panel 2 without replaying the mask animation, and sets selectedTab to 4.
	 */
	@SuppressWarnings("deprecation")
	final void onTabClicked(View tab) {
		System.out.println(selectedTab);
		for (int i = 0; i < tabBar.getChildCount(); i+=2) {
			if(tabClickListener != null && tab == tabBar.getChildAt(i)){
				// tabs sit at even child positions, so this is the tab's index
				tabClickListener.onTabClick(i - i / 2);
			}
			if (tab == tabBar.getChildAt(i)) {

				// A second tap on the open tab closes the menu.
				if (selectedTab == i) {
					closeMenu();
				} else {

					// Panel and mask animate in only when coming from the closed state; switching
					// tabs just swaps panels.
					if (selectedTab == -1) {
						// 展开menu
						menuContainer.setVisibility(View.VISIBLE);
						menuContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.tabmenu_menu_in));
						// 展开mask
						mask.setVisibility(View.VISIBLE);
						mask.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.tabmenu_mask_in));
						// 展开menuItem
						menuContainer.getChildAt(i / 2).setVisibility(View.VISIBLE);
						
					} else {
						// 展现menuItem
						menuContainer.getChildAt(i / 2)
								.setVisibility(View.VISIBLE);
					}

					// Stores the child index, not i/2, so closeMenu and setTabText can reach the
					// TextView directly.
					selectedTab = i;
					((TextView)tabBar.getChildAt(selectedTab)).setTypeface(null, Typeface.BOLD);
					((TextView)tabBar.getChildAt(i)).setTextColor(textSelectedColor);
					((TextView)tabBar.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(selectedIcon), null);
				}
				
			} else {
				// 收起非选中tab
				((TextView)tabBar.getChildAt(i)).setTypeface(null, Typeface.NORMAL);
				((TextView)tabBar.getChildAt(i)).setTextColor(textUnselectedColor);
				((TextView)tabBar.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(unselectedIcon), null);
				// Panel i/2 belongs to the tab at child i.
				menuContainer.getChildAt(i / 2).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns the measured height, so it is 0 before the first measure pass.
	 */
	public float getTabHeight() {
		return tabBar.getMeasuredHeight();
	}


	public boolean getIsInit() {
		return initialized;
	}

	public TabClickListener getmTabClickListener() {
		return tabClickListener;
	}

	public void setmTabClickListener(TabClickListener tabClickListener) {
		this.tabClickListener = tabClickListener;
	}

	/**
	 * Click handler that closes the menu from whatever view it is set on.
	 */
	static class CloseMenuClickListener implements View.OnClickListener {
		TabMenu tabMenu;

		CloseMenuClickListener(TabMenu tabMenu) {
			this.tabMenu = tabMenu;
		}

		@Override
		public void onClick(View view) {
			tabMenu.closeMenu();
		}
	}

	/**
	 * Routes the click to onTabClicked with the tab given at construction, not the clicked view v.
	 */
	static class TabViewClickListener implements View.OnClickListener {
		TextView tab;
		TabMenu tabMenu;

		TabViewClickListener(TabMenu tabMenu, TextView tab) {
			this.tabMenu = tabMenu;
			this.tab = tab;
		}

		@Override
		public void onClick(View v) {
			tabMenu.onTabClicked(tab);
		}
	}
}
