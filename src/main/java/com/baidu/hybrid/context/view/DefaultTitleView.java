/*
 * A LinearLayout title bar that inflates its own layout in initActionBar, keeps the title, icon,
 * back and up views, and holds two lists of menu holders keyed by itemTag. Callers add or replace
 * holders with addActioneMenu or addLeftActioneMenu, then call updateActionBar or
 * updateLeftActionBar to rebuild the child views in the right or left containers. Each rebuilt
 * view is tagged with its itemTag so later removals can find it again. The view fields are bound
 * only when initActionBar runs with R.layout.component_actionbar, so that call must come first. A
 * view tagged "centerContentView" can take the title's place in the middle; setTitle and the
 * remove-all methods take it away again.
 */
package com.baidu.hybrid.context.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.hybrid.R;
import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.utils.FileUtils;
import com.baidu.tuan.core.util.BDUtils;

import java.util.LinkedList;

public class DefaultTitleView extends LinearLayout implements TitleViewInterface{
	
	
	private TextView titleView;
	private ImageView homeIconView;
	private View homeUpView;
	/**
	 * Kept from the constructor; used to inflate layouts and, when it is an Activity, to handle
	 * the back button.
	 */
	private Context context;
	private ViewGroup actionbarLayout ;
	/**
	 * Right-side menus, with the most recently added tag first; null until the first add and again
	 * after removeAllActionMenu.
	 */
	private LinkedList<MenuItemHolder> menus;
	/**
	 * Left-side menus, in the order they were first added.
	 */
	private LinkedList<MenuItemHolder> leftMenus;
	private View viewBack;

	public DefaultTitleView(Context context) {
		super(context);
		this.context = context;
	}

	public DefaultTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public DefaultTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}
	
	/**
	 * A string naming an existing file is decoded as a bitmap; any other string is looked up as a
	 * drawable resource name through DcpsEnv. An empty string leaves the image unchanged, and a
	 * decoding exception is printed and also leaves it unchanged.
	 */
	private void setImageResource(ImageView imageView, String imgResource) {
		if (TextUtils.isEmpty(imgResource)) {
			return;
		}
		if (FileUtils.fileIsExist(imgResource)) {
			try {
				Bitmap bitmap = BitmapFactory.decodeFile(imgResource);
				BitmapDrawable draw = new BitmapDrawable(getResources(), bitmap);
				imageView.setImageDrawable(draw);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			int id = DcpsEnv.getResource(imgResource, "drawable");
			imageView.setImageResource(id);
		}
	}


	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public void addActioneMenu(final MenuItemHolder item) {
		if (menus == null) {
			menus = new LinkedList<MenuItemHolder>();
		}
		boolean exist = false;
		// A holder whose itemTag matches an existing entry replaces it in the same slot; a new tag
		// is put at the head. Example: adding "a" then "b" gives [b, a], and adding a new "a"
		// replaces slot 1 and keeps [b, a].
		for (int i = 0; i < menus.size(); i++) {
			if (menus.get(i).itemTag.equals(item.itemTag)) {
				menus.set(i, item);
				exist = true;
				break;
			}
		}
		if (!exist) {
			menus.addFirst(item);
		}
	}
	
	public void addLeftActioneMenu(MenuItemHolder items){
		if (leftMenus == null) {
			leftMenus = new LinkedList<MenuItemHolder>();
		}
		boolean exist = false;
		for (int i = 0; i < leftMenus.size(); i++) {
			if (leftMenus.get(i).itemTag.equals(items.itemTag)) {
				leftMenus.set(i, items);
				exist = true;
				break;
			}
		}
		if (!exist) {
			// Unlike the right-side list, new left tags go to the end, so the left bar keeps
			// insertion order.
			leftMenus.addLast(items);
		}
	}
	
	/**
	 * Linear search by tag; returns null when no left menus exist yet or no tag matches.
	 */
	public MenuItemHolder getLeftActionMenu(String itemTag){
		if (leftMenus == null) {
			return null;
		}
		for (int i = 0; i < leftMenus.size(); i++) {
			MenuItemHolder menu = leftMenus.get(i);
			if (menu.itemTag.equals(itemTag)) {
				return menu;
			}
		}
		return null;
	}

	@Override
	public MenuItemHolder getActionMenu(final String itemTag) {
		if (menus == null) {
			return null;
		}
		for (int i = 0; i < menus.size(); i++) {
			MenuItemHolder menu = menus.get(i);
			if (menu.itemTag.equals(itemTag)) {
				return menu;
			}
		}
		return null;
	}

	@Override
	public void removeActionMenu(final String itemTag) {
		LinearLayout menuLayout =
				(LinearLayout) actionbarLayout.findViewById(R.id.comp_actionbar_content);
		if (menus == null || menuLayout == null) {
			return;
		}
		// Only the first holder with the tag is removed; the break is needed because removing from
		// the list mid-iteration would make the for-each throw ConcurrentModificationException on
		// its next step.
		for (MenuItemHolder menu : menus) {
			if (itemTag.equals(menu.itemTag)) {
				menus.remove(menu);
				break;
			}
		}
		// The view is found by tag because the update methods set each menu view's tag to its
		// itemTag.
		View menuView = menuLayout.findViewWithTag(itemTag);
		if (menuView != null) {
			menuLayout.removeView(menuView);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void updateLeftActionBar() {
		// Nothing is rebuilt when there are no left menus or the layout has no left container.
		if (leftMenus == null || leftMenus.size() == 0 ||
				(LinearLayout) actionbarLayout.findViewById(R.id.comp_actionbar_content_left) == null) {
			return;
		}
		LinearLayout contentLeft = (LinearLayout) actionbarLayout.findViewById(R.id.comp_actionbar_content_left);
		for (final MenuItemHolder item : leftMenus) {
			// An earlier view for the same tag is removed first so that repeated updates do not
			// stack duplicates.
			View menuView = contentLeft.findViewWithTag(item.itemTag);
			if (menuView != null) {
				contentLeft.removeView(menuView);
			}
			// A holder that supplies its own selfView is used as is; otherwise the default
			// text-and-icon layout is inflated and filled from the holder.
			menuView = item.selfView;
			if (menuView == null) {
				menuView = View.inflate(context,
						R.layout.component_actionbar_menu_text_and_icon,
						null);
				TextView text = (TextView) menuView
						.findViewById(R.id.comp_actionbar_text);
				ImageView img = (ImageView) menuView
						.findViewById(R.id.comp_actionbar_icon);
				text.setText(item.title);
				// Style 1 shows the text and the icon each only when non-empty; any other style
				// shows only the icon and falls back to the text when the icon is empty.
				if (item.style == 1) {
					// 既有文字，也有图标
					if (!TextUtils.isEmpty(item.title)) {
						text.setVisibility(View.VISIBLE);
					} else {
						text.setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(item.icon)) {
						img.setVisibility(View.VISIBLE);
						setImageResource(img, item.icon);
					} else {
						img.setVisibility(View.GONE);
					}
				} else {
					// 只有图标或者文字
					text.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(item.icon)) {
						img.setVisibility(View.VISIBLE);
						setImageResource(img, item.icon);
					} else {
						img.setVisibility(View.GONE);
						text.setVisibility(View.VISIBLE);
					}
				}
				// Only the text color reflects enable; the view stays clickable and the listener
				// ignores clicks instead.
				if (!item.enable) {
					text.setTextColor(Color.parseColor("#4cbbbbbb"));
				} else {
					text.setTextColor(Color.parseColor("#000000"));
				}
			}
			try {
				// Left menus are spaced by 13dp of left padding each.
				menuView.setPadding(BDUtils.dip2px(getContext(), 13), 0, 0, 0);
			} catch (Exception e) {
				e.printStackTrace();
				menuView.setPadding(BDUtils.dip2px(getContext(), 13), 0, 0, 0);
			}
			menuView.setTag(item.itemTag);
			menuView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// enable is read at click time from the captured holder, so later changes to
					// it take effect without a rebuild.
					if (item.enable) {
						item.onMenuItemClicked();
					}
				}
			});
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			contentLeft.addView(menuView, linearParams);
		}

	}

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void updateActionBar() {
		if (menus == null || menus.size() == 0 ||
		 (LinearLayout) actionbarLayout.findViewById(R.id.comp_actionbar_content) == null) {
			return;
		}
		LinearLayout contentLayout =
				 (LinearLayout) actionbarLayout.findViewById(R.id.comp_actionbar_content);
		// Index of the current item, used to give the last view different padding.
		int pos = 0;
		for (final MenuItemHolder item : menus) {
			View menuView = contentLayout.findViewWithTag(item.itemTag);
			if (menuView != null) {
				contentLayout.removeView(menuView);
			}
			menuView = item.selfView;
			if (menuView == null) {
				menuView = View.inflate(context,
						R.layout.component_actionbar_menu_text_and_icon,
						null);
				TextView text = (TextView) menuView
						.findViewById(R.id.comp_actionbar_text);
				ImageView img = (ImageView) menuView
						.findViewById(R.id.comp_actionbar_icon);
				text.setText(item.title);
				if (item.style == 1) {
					// 既有文字，也有图标
					if (!TextUtils.isEmpty(item.title)) {
						text.setVisibility(View.VISIBLE);
					} else {
						text.setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(item.icon)) {
						img.setVisibility(View.VISIBLE);
						setImageResource(img, item.icon);
					} else {
						img.setVisibility(View.GONE);
					}
				} else {
					// 只有图标或者文字
					text.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(item.icon)) {
						img.setVisibility(View.VISIBLE);
						setImageResource(img, item.icon);
					} else {
						img.setVisibility(View.GONE);
						text.setVisibility(View.VISIBLE);
					}
				}
				if (!item.enable) {
					text.setTextColor(Color.parseColor("#4cbbbbbb"));
				} else {
					text.setTextColor(Color.parseColor("#000000"));
				}
			}
			try {
				// Every right menu gets 20dp of right padding except the last, which gets 13dp;
				// with three menus the paddings are 20, 20 and 13.
				if (pos == (menus.size() -1)) {
					menuView.setPadding(0, 0, BDUtils.dip2px(getContext(), 13), 0);
				} else {
					menuView.setPadding(0, 0, BDUtils.dip2px(getContext(), 20), 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				menuView.setPadding(0, 0, BDUtils.dip2px(getContext(), 13), 0);
			}
			menuView.setTag(item.itemTag);
			menuView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (item.enable) {
						item.onMenuItemClicked();
					}
				}
			});
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			// Views are appended in list order, so the most recently added tag, kept at the head,
			// ends up first in the container.
			contentLayout.addView(menuView, linearParams);
			pos ++;
		}
	}

	@TargetApi(Build.VERSION_CODES.DONUT)
	public void initActionBar(int layoutResId, String title) {
		// The layout is inflated with this view as parent, so its root is attached here.
		View layout = LayoutInflater.from(context).inflate(layoutResId, this);

		// Only this layout binds the fields; with any other layout they stay null and the
		// null-guarded methods do nothing.
		if (layoutResId == R.layout.component_actionbar) {
			homeUpView = layout.findViewById(R.id.comp_actionbar_up);
			viewBack = layout.findViewById(R.id.comp_actionbar_back);
			if (R.id.comp_actionbar_icon > 0) {
				homeIconView = (ImageView) layout
						.findViewById(R.id.comp_actionbar_icon);
			} else {
				homeIconView = null;
			}
			titleView = (TextView) layout
					.findViewById(R.id.comp_actionbar_title);
			actionbarLayout = (ViewGroup) layout
					.findViewById(R.id.comp_actionbar);
			ApplicationInfo applicationInfo = context.getApplicationInfo();
			PackageManager packageManager = context.getPackageManager();
			// A null title falls back to the application label; an empty string is shown as given.
			titleView.setText(title == null ? applicationInfo
					.loadLabel(packageManager) : title);
			if (homeIconView != null) {
				homeIconView.setImageDrawable(applicationInfo
						.loadIcon(packageManager));
			}

			viewBack.setOnClickListener(new View.OnClickListener() {
				@TargetApi(Build.VERSION_CODES.ECLAIR)
				@Override
				public void onClick(View view) {
					// Back is handled only when the context is an Activity, by calling its
					// onBackPressed.
					if (context instanceof Activity) {
						((Activity) context).onBackPressed();
					}
				}
			});
		}
	}

	@Override
	public void showBackView(boolean show) {
		if (viewBack == null) {
			return;
		}
		if (show) {
			viewBack.setVisibility(View.VISIBLE);
		} else {
			viewBack.setVisibility(View.GONE);
		}
	}

	@Override
	public void setHomeButtonEnable(boolean enable) {
		if (actionbarLayout != null && viewBack != null) {
			if (true == enable) {
				viewBack.setClickable(true);
			} else {
				viewBack.setClickable(false);
			}
		}
	}

	@Override
	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		if (actionbarLayout == null || homeUpView == null) {
			return;
		}
		if (showHomeAsUp) {
			homeUpView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so hiding the up indicator keeps its space.
			homeUpView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public int hideTitle(int layoutId, int currentLayoutId) {
		int resultLayoutId = currentLayoutId;
		if (layoutId == 1) {
			if (actionbarLayout != null) {
				actionbarLayout.setVisibility(View.GONE);
			}
			resultLayoutId = -1;
		} else {
			if (currentLayoutId == -1)
				resultLayoutId = R.layout.component_actionbar;
		}
		return resultLayoutId;
	}

	@Override
	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
			if (actionbarLayout != null) {
				// Showing a text title takes away any center view set by addTagList.
				View centerView = actionbarLayout.findViewWithTag("centerContentView");
				if (centerView != null) {
					actionbarLayout.removeView(centerView);
				}
			}
		}
	}

	@Override
	public View getContentView() {
		return actionbarLayout;
	}

	@Override
	public void setContentView(View view) {
		LinearLayout linearContentLayout =
				(LinearLayout) actionbarLayout.findViewById(R.id.comp_actionbar_home);
		if (linearContentLayout != null) {
			if (homeIconView != null) {
				homeIconView.setVisibility(View.GONE);
			}
			if (titleView != null) {
				titleView.setVisibility(View.GONE);
			}
			View cacheView = linearContentLayout.findViewWithTag("contentView");
			if (cacheView != null) {
				linearContentLayout.removeView(cacheView);
			}
			LayoutParams params = new LinearLayout.LayoutParams(0,
					LayoutParams.MATCH_PARENT);
			params.weight = 1;
			linearContentLayout.addView(view, params);
			view.setTag("contentView");
		}
	}

	@Override
	public void setTitleViewVisible(boolean show) {
		if (show) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}

	@Override
	public void removeAllActionMenu() {
		LinearLayout menuLayout =
				(LinearLayout) actionbarLayout.findViewById(R.id.comp_actionbar_content);
		if (menus == null || menuLayout == null) {
			return;
		}
		for (MenuItemHolder menu : menus) {
			View menuView = menuLayout.findViewWithTag(menu.itemTag);
			if (menuView != null) {
				menuLayout.removeView(menuView);
			}
		}
		// The list is cleared and dropped, so getActionMenu returns null and updateActionBar does
		// nothing until a menu is added again.
		menus.clear();
		menus = null;
		// Clearing the menus also takes away the center view and shows the icon and title again.
		View centerView = actionbarLayout.findViewWithTag("centerContentView");
		if (centerView != null) {
			actionbarLayout.removeView(centerView);
			if (homeIconView != null) {
				homeIconView.setVisibility(View.VISIBLE);
			}
			titleView.setVisibility(View.VISIBLE);
		}
	}
	
	public void removeLeftActionMenu(final String itemTag) {
		LinearLayout menuLayout =
				(LinearLayout) actionbarLayout.findViewById(R.id.comp_actionbar_content_left);
		if (leftMenus == null || menuLayout == null) {
			return;
		}
		for (MenuItemHolder menu : leftMenus) {
			if (itemTag.equals(menu.itemTag)) {
				leftMenus.remove(menu);
				break;
			}
		}
		View menuView = menuLayout.findViewWithTag(itemTag);
		if (menuView != null) {
			menuLayout.removeView(menuView);
		}
	}
	
	public void removeLeftAllActionMenu() {
		LinearLayout menuLayout =
				(LinearLayout) actionbarLayout.findViewById(R.id.comp_actionbar_content_left);
		if (leftMenus == null || menuLayout == null) {
			return;
		}
		for (MenuItemHolder menu : leftMenus) {
			View menuView = menuLayout.findViewWithTag(menu.itemTag);
			if (menuView != null) {
				menuLayout.removeView(menuView);
			}
		}
		leftMenus.clear();
		leftMenus = null;
		View centerView = actionbarLayout.findViewWithTag("centerContentView");
		if (centerView != null) {
			actionbarLayout.removeView(centerView);
			if (homeIconView != null) {
				homeIconView.setVisibility(View.VISIBLE);
			}
			titleView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Extra width added to the back button's width when offsetting the center view; always 0 here.
	 */
	public int getExtraBackMarginWidth() {
		return 0;
	}

	@Override
	public void addTagList(View view) {
		if (view == null || actionbarLayout == null) {
			return;
		}
		View centerView = actionbarLayout.findViewWithTag("centerContentView");
		if (centerView != null) {
			actionbarLayout.removeView(centerView);
		}
		// The new view is added only when the bar is a RelativeLayout; otherwise the old center
		// view is still removed but nothing takes its place.
		if (actionbarLayout instanceof RelativeLayout) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			view.setTag("centerContentView");
			int viewBackWidth = 0;
			if (viewBack != null) {
				// The left margin uses the back button's width at call time, which is 0 before the
				// first layout pass.
				viewBackWidth = viewBack.getWidth() + getExtraBackMarginWidth();
				layoutParams.setMargins(viewBackWidth, 0, 0, 0);
			}
			actionbarLayout.addView(view, layoutParams);
			titleView.setVisibility(View.GONE);
		}
	}

	@Override
	public void getLocationInWindow(int[] location) {
		if (actionbarLayout != null) {
			// Fills location only when the bar exists; otherwise the array is left as passed.
			actionbarLayout.getLocationInWindow(location);
		}
	}
}
