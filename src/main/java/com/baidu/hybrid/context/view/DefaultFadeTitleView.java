/*
 * A title bar whose background, back icon and menu icons fade with one percent value, with the
 * title text shown only at full opacity. initActionBar inflates the fade layout and caches the
 * back icon, title text and bar container. Menu holders are collected by tag through
 * addActioneMenu and are only drawn into the content row by updateActionBar. doUpdateAlpha sends
 * the percent to the background alpha, each cross-fade icon and each registered listener, and
 * stores it in mPercent, which setTitle and updateActionBar reuse. initActionBar must run with the
 * fade layout before the methods that read the cached views without a null check.
 */
package com.baidu.hybrid.context.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.hybrid.R;
import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.utils.FileUtils;
import com.baidu.hybrid.widget.CrossFadeIcon;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 渐变式actionbar管理类
 */
public class DefaultFadeTitleView extends LinearLayout implements TitleViewFadeInterface {

	/**
	 * Inserted before the file extension to derive the low-layer icon name, so "back.png" becomes
	 * "back_low.png".
	 */
	private static final String CROSS_FADE_LOW_ICON="_low";
	/**
	 * Starts at alpha 0 in initActionBar; doUpdateAlpha then sets it to percent*255.
	 */
	private Drawable actionbarLayoutDrawable;
	private Context context;
	private ViewGroup actionbarLayout;
	private boolean fade;
	/**
	 * Null until the first addActioneMenu; removeAllActionMenu sets it back to null. The order of
	 * this list is the order in which updateActionBar draws the menus.
	 */
	private LinkedList<MenuItemHolder> menus;
	/**
	 * Keyed by menu tag; removeActionMenu drops the entry that shares a menu's tag.
	 */
	private HashMap<String, SpecialIconFadeListener> specialIconFadeListeners;
	private CrossFadeIcon homeBackView;
	/**
	 * Refers to the same view id as homeBackView.
	 */
	private View viewBack;
	private TextView titleView;
	
	/**
	 * Last percent given to doUpdateAlpha; 0 until the first call.
	 */
	private float mPercent;

	public DefaultFadeTitleView(Context context) {
		super(context);
		this.context = context;
	}

	public DefaultFadeTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public DefaultFadeTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * 设置可渐变的图片
	 * */
	private void setImageResource(CrossFadeIcon crossFadeIcon,String iconName){
		// The high layer comes from iconName and the low layer from the name with "_low" added.
		// Each name is read as a file path if such a file exists, and otherwise as a drawable
		// resource name looked up through DcpsEnv.
		if (TextUtils.isEmpty(iconName))
			return;
		if (!TextUtils.isEmpty(iconName)) {
			if (FileUtils.fileIsExist(iconName)) {
				try {
					BitmapDrawable highLayer=new BitmapDrawable(getResources(), BitmapFactory.decodeFile(iconName));
					crossFadeIcon.setHighLayerIconRes(highLayer);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				int id = DcpsEnv.getResource(iconName, "drawable");
				if (id > 0)
					crossFadeIcon.setHighLayerIconResId(id);
			}
		}
		//处理低层icon
		int index=iconName.lastIndexOf(".");
		String lowLayerIcon=null;
		// index>0 means a name with no dot, or with only a leading dot, gets the suffix at the
		// end: "icon" becomes "icon_low" and ".png" becomes ".png_low".
		if(index>0){
			lowLayerIcon=iconName.substring(0,index)+CROSS_FADE_LOW_ICON+iconName.substring(index);
		}else{
			lowLayerIcon=iconName+CROSS_FADE_LOW_ICON;
		}
		if (!TextUtils.isEmpty(lowLayerIcon)) {
			if (FileUtils.fileIsExist(lowLayerIcon)) {
				try {
					BitmapDrawable highLayer=new BitmapDrawable(getResources(), BitmapFactory.decodeFile(lowLayerIcon));
					crossFadeIcon.setLowLayerIconRes(highLayer);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				int id = DcpsEnv.getResource(lowLayerIcon, "drawable");
				// A resource id of 0 or less leaves the icon's current low layer unchanged.
				if (id > 0)
					crossFadeIcon.setLowLayerIconResId(id);
			}
		}
	}
	
	/**
	 * Single-layer version for plain ImageViews: file path first, then a drawable resource lookup,
	 * with no low layer.
	 */
	private void setNotCrossFadeImageResource(ImageView imageView,String iconName){
		if (TextUtils.isEmpty(iconName))
			return;
		if (FileUtils.fileIsExist(iconName)) {
			try {
				BitmapDrawable highLayer=new BitmapDrawable(getResources(), BitmapFactory.decodeFile(iconName));
				imageView.setImageDrawable(highLayer);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			int id = DcpsEnv.getResource(iconName, "drawable");
			imageView.setImageResource(id);
		}
	}
	
	@Override
	public void addActioneMenu(MenuItemHolder holder) {
		// A holder whose tag is already stored replaces the old one in the same position. A new
		// tag goes to the front, so it is drawn first on the next updateActionBar.
		if (menus == null)
			menus = new LinkedList<MenuItemHolder>();
		boolean flag = false;
		for (int i = 0; i < menus.size(); i++) {
			MenuItemHolder holder_ = menus.get(i);
			if (holder_.itemTag.equals(holder.itemTag)) {
				menus.set(i, holder);
				flag = true;
				break;
			}
		}
		if (!flag)
			menus.addFirst(holder);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void doUpdateAlpha(float percent) {
		mPercent = percent;
		
		if (actionbarLayoutDrawable != null) {
			// For example, 0.5 gives (int)127.5 = 127.
			int alpha = (int) (percent * 255);
			actionbarLayoutDrawable.setAlpha(alpha);
		}

		// CrossFadeIcon takes a whole-number percent, so 0.5 becomes 50.
		int crossFade=(int) (percent*100);
		
		homeBackView.setCrossFadePercentage(crossFade);

		if (menus != null) {
			for (MenuItemHolder holder : menus) {
				if (holder._crossFadeIcon != null) {
					holder._crossFadeIcon.setCrossFadePercentage(crossFade);
				}
			}
		}

		if (specialIconFadeListeners != null) {
			for (String key : specialIconFadeListeners.keySet()) {
				specialIconFadeListeners.get(key).doFade(percent);
			}
		}
		// Exact comparison: 0.999 still keeps the title hidden.
		if (percent == 1f) {
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public MenuItemHolder getActionMenu(String itemTag) {
		if (menus == null)
			return null;
		for (int i = 0; i < menus.size(); i++) {
			MenuItemHolder holder = menus.get(i);
			if (holder.itemTag.equals(itemTag))
				return holder;
		}
		return null;
	}

	@Override
	public void addTagList(View view) {

	}

	@Override
	public void setContentView(View targetView) {

	}

	@Override
	public View getContentView() {
		return actionbarLayout;
	}

	@Override
	public void getLocationInWindow(int[] location) {
		if (actionbarLayout != null)
			actionbarLayout.getLocationInWindow(location);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public int hideTitle(int winMode, int actionbarHeight) {
		// In mode 1 the bar is hidden and -1 is returned. In any other mode an incoming -1 is
		// replaced by the fade layout's resource id, the value initActionBar checks for.
		if (winMode == 1) {
			if (actionbarLayout != null)
				actionbarLayout.setVisibility(GONE);
			actionbarHeight = -1;
		} else {
			if (actionbarHeight == -1) {
				actionbarHeight = R.layout.component_actionbar_for_fade;
			}
		}
		return actionbarHeight;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public View initActionBar(int actionbarResId, String title,boolean isFade) {
		// The layout is inflated into this view. The cached fields are set only when it is the
		// fade layout; any other layout returns its root and leaves those fields null.
		View rootView = LayoutInflater.from(context).inflate(actionbarResId, this);
		if (actionbarResId == R.layout.component_actionbar_for_fade) {
			this.fade = isFade;
			homeBackView = (CrossFadeIcon)rootView.findViewById(R.id.comp_actionbar_fade_back);
			homeBackView.setOnClickListener(new OnClickListener() {
				
				@TargetApi(Build.VERSION_CODES.ECLAIR)
				@Override
				public void onClick(View v) {
					if(context instanceof Activity){
						((Activity)context).onBackPressed();
					}
				}
			});
			
			viewBack = rootView.findViewById(R.id.comp_actionbar_fade_back);
			titleView = (TextView)rootView.findViewById(R.id.comp_actionbar_fade_title);
			actionbarLayout = (ViewGroup)rootView.findViewById(R.id.comp_fade_actionbar);
			// Returning true consumes every touch on the bar, so touches do not reach the views
			// beneath it.
			actionbarLayout.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});

			actionbarLayoutDrawable = getResources().getDrawable(R.drawable.component_title_bg);
			if (actionbarLayoutDrawable != null) {
				// The bar stays transparent until the first doUpdateAlpha.
				actionbarLayoutDrawable.setAlpha(0);
			}

			// setBackground exists from API 16; older versions use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				actionbarLayout.setBackground(actionbarLayoutDrawable);
			} else {
				actionbarLayout.setBackgroundDrawable(actionbarLayoutDrawable);
			}

			ApplicationInfo info = context.getApplicationInfo();
			PackageManager packageManager = context.getPackageManager();
			// A null title falls back to the application label, but an empty string is kept as
			// given.
			titleView.setText(title == null ? info.loadLabel(packageManager) : title);
		}
		return rootView;
	}

	@Override
	public boolean isActionBarFade() {
		return fade;
	}

	@Override
	public void removeActionMenu(String tag) {
		// The content row is looked up before the null check, so actionbarLayout must already be
		// set by initActionBar.
		LinearLayout layout = (LinearLayout)actionbarLayout.findViewById(R.id.comp_actionbar_fade_content);
		if (menus == null || layout == null)
			return;

		for (MenuItemHolder holder : menus) {
			if (tag.equals(holder.itemTag)) {
				// The loop breaks right after removing, so the list is not iterated again after it
				// changes.
				menus.remove(holder);
				break;
			}
		}
		View item = layout.findViewWithTag(tag);
		if (item != null)
			layout.removeView(item);

		if (specialIconFadeListeners != null)
			specialIconFadeListeners.remove(tag);
	}

	@Override
	public void removeAllActionMenu() {
		// Clears the menu views, the menu list and the fade listeners. It also removes a custom
		// "centerContentView" and shows the title again in its place.
		LinearLayout layout = (LinearLayout)actionbarLayout.findViewById(R.id.comp_actionbar_fade_content);
		if (menus == null || layout == null)
			return;

		for (MenuItemHolder holder : menus) {
			View item = layout.findViewWithTag(holder.itemTag);
			if (item != null)
				layout.removeView(item);
		}
		menus.clear();
		menus = null;
		View item = actionbarLayout.findViewWithTag("centerContentView");
		if (item != null) {
			actionbarLayout.removeView(item);
			titleView.setVisibility(View.VISIBLE);
		}
		if (specialIconFadeListeners != null) {
			specialIconFadeListeners.clear();
			specialIconFadeListeners = null;
		}
	}

	@Override
	public void setHomeButtonEnable(boolean enable) {
	}

	@Override
	public void setDisplayHomeAsUpEnabled(boolean enable) {
		if(actionbarLayout!=null&&homeBackView!=null){
			if(enable){
				homeBackView.setVisibility(VISIBLE);
			}else{
				// INVISIBLE keeps the icon's space in the layout, unlike showBackView, which sets
				// GONE on the same view.
				homeBackView.setVisibility(INVISIBLE);
			}
		}
	}

	@Override
	public void setSpecialIconFadeListener(String tag, SpecialIconFadeListener adapter) {
		if (specialIconFadeListeners == null)
			specialIconFadeListeners = new HashMap<String, SpecialIconFadeListener>();
		specialIconFadeListeners.put(tag, adapter);
	}

	@Override
	public void setTitle(String title) {
		if (titleView != null) {
			// Applies the same full-opacity rule as doUpdateAlpha, so a new title does not appear
			// while the bar is still fading.
			if (mPercent == 1f) {
				titleView.setVisibility(View.VISIBLE);
			} else {
				titleView.setVisibility(View.INVISIBLE);
			}
			titleView.setText(title);
			if (actionbarLayout != null) {
				//移除自定义的中间部分
				View item = actionbarLayout.findViewWithTag("centerContentView");
				if (item != null)
					actionbarLayout.removeView(item);
			}
		}
	}


	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void updateActionBar() {
		// Rebuilds every menu view: it removes the old view with the menu's tag, builds a new one
		// and appends it, so the final order follows the list order.
		LinearLayout layout = (LinearLayout)actionbarLayout.findViewById(R.id.comp_actionbar_fade_content);
		if (menus==null||menus.size()==0 || layout == null)
			return;
		for (final MenuItemHolder item : menus) {
			// 先从布局里移除相关的部分
			View childView = layout.findViewWithTag(item.itemTag);
			if (childView != null)
				layout.removeView(childView);
			
			//忽略无图标、无自定义view且不是文本加图片的按钮
			if(item.selfView==null && TextUtils.isEmpty(item.icon) && item.style!=1)
				continue;
			
			// A holder's own selfView is used as is unless style 1 replaces it, or it is null and
			// the cross-fade layout is inflated instead.
			View view = item.selfView;
			
			// Style 1 uses a plain ImageView, so these menus never register a _crossFadeIcon and
			// do not fade.
			if (item.style == 1) {
				// 适配有icon和title的菜单
				view = View.inflate(context, R.layout.component_fade_actionbar_menu_text_with_icon, null);
				TextView textView=(TextView)view.findViewById(R.id.comp_fade_actionbar_text);
				ImageView imageView=(ImageView)view.findViewById(R.id.comp_fade_actionbar_icon);
				textView.setText(item.title);
				
				if(!TextUtils.isEmpty(item.title)){
					textView.setVisibility(View.VISIBLE);
				}else{
					textView.setVisibility(View.GONE);
				}
				
				if(!TextUtils.isEmpty(item.icon)){
					imageView.setVisibility(View.VISIBLE);
					setNotCrossFadeImageResource(imageView, item.icon);
				}else{
					imageView.setVisibility(View.GONE);
				}
				
				if(!item.enable){
					// The "4c" alpha byte makes disabled text mostly transparent.
					textView.setTextColor(Color.parseColor("#4cbbbbbb"));
				}else{
					textView.setTextColor(Color.parseColor("#000000"));
				}
			} else if (view == null) {
				view = View.inflate(context, R.layout.component_actionbar_fade_menu_text_and_icon, null);
				CrossFadeIcon icon = (CrossFadeIcon)view.findViewById(R.id.comp_actionbar_fade_icon);
				// Storing the icon on the holder lets doUpdateAlpha find it later.
				item._crossFadeIcon = icon;
				if (!TextUtils.isEmpty(item.icon)) {
					icon.setVisibility(View.VISIBLE);
					setImageResource(icon, item.icon);
				}
			}
			
			//右间距20
			view.setPadding(0, 0, 20, 0);
			// 添加新菜单
			view.setTag(item.itemTag);
			// enable is read when the click happens, so a holder turned off later stops reacting
			// even though its text color is not refreshed.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(item.enable){
						item.onMenuItemClicked();
					}
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			layout.addView(view, params);
		}
		// Newly built icons start at full percent 0 default, so the stored percent is applied
		// again to match the rest of the bar.
		doUpdateAlpha(mPercent);
	}

	@Override
	public void showBackView(boolean show) {
		if (viewBack == null) {
			return;
		}
		if (show) {
			viewBack.setVisibility(VISIBLE);
		} else {
			viewBack.setVisibility(GONE);
		}
	}

	@Override
	public void setTitleViewVisible(boolean isVisible) {
		if (isVisible) {
			// Hides or shows this whole view, not just the title text.
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}
	}
}
