/*
 * Renders one menu entry as an icon, a title and an optional badge, and turns raw touches into
 * click and long-press callbacks on the bound SwanAppMenuItem. setMenuItem drives binding:
 * bindItem styles enablement, then fills accessibility text, title, icon and badge from the item.
 * onTouchEvent arms a delayed long-press runnable on touch-down only when the item has a
 * long-click listener. performClick reads the shared longPressTriggered flag, so a consumed long
 * press suppresses the click that follows.
 */
package com.baidu.swan.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * @Function 单个菜单 ItemView
 */
public class SwanAppMenuItemView extends RelativeLayout {

    public ImageView iconView;

    public TextView titleView;

    /**
     * Count bubble for tip type 1, placed horizontally by calculateTipLeftMargin.
     */
    public TextView newTipsView;

    /**
     * Dot badge for tip type 2; updateNewTips hides it whenever the count bubble is shown.
     */
    public ImageView newDotView;

    /**
     * Item bound by setMenuItem; touch handling reads its listeners, and it stays null until the
     * first non-null item is set.
     */
    public SwanAppMenuItem menuItem;

    /**
     * Touch-down position in view pixels; ACTION_MOVE cancels the long press once the finger
     * drifts more than 10 pixels on either axis from it.
     */
    public int downX;

    public int downY;

    /**
     * Holds the long-click listener's return value once the runnable fires; performClick skips the
     * click while it is true and then clears it.
     */
    public boolean longPressTriggered = false;

    /**
     * Posted 3000 ms after touch-down; a listener that returns false leaves the flag false, so the
     * release still counts as a click.
     */
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (menuItem != null && menuItem.getOnItemLongClickListener() != null) {
                longPressTriggered = menuItem.getOnItemLongClickListener().onLongClick(menuItem);
            }
        }
    };

    public SwanAppMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SwanAppMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Mirrors the pressed state onto the icon and title so they change appearance together with
     * the whole item.
     */
    private void setAllPressed(boolean pressed) {
        iconView.setPressed(pressed);
        titleView.setPressed(pressed);
        this.setPressed(pressed);
    }

    /**
     * Edits the existing layout params in place, so this view must already sit in a LinearLayout
     * and the title must have LinearLayout params, or a cast fails.
     */
    public void updateLandscapeLayout(boolean isTopMenu) {
        Resources res = getResources();
        // update iconview layout
        int iconSize =
                res.getDimensionPixelSize(R.dimen.swanapp_menu_icon_size_in_landscape_device);
        ViewGroup.LayoutParams iconLop = iconView.getLayoutParams();
        iconLop.width = iconSize;
        iconLop.height = iconSize;

        // update textview
        int textSize = res.getDimensionPixelSize(R.dimen.swanapp_menu_text_size_in_landscape_device);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LinearLayout.LayoutParams titleLop = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleLop.topMargin = res.getDimensionPixelSize(
                R.dimen.swanapp_menu_list_title_top_margin_in_landscape_device);

        //update ItemView height and margin
        LinearLayout.LayoutParams lop = (LinearLayout.LayoutParams) this.getLayoutParams();
        lop.height = res.getDimensionPixelSize(
                R.dimen.swanapp_menu_list_height_in_landscape_device);
        // The top row drops its bottom margin; the other row only gets a new top margin and keeps
        // its current bottom margin.
        if (isTopMenu) {
            lop.bottomMargin = 0;
            lop.topMargin = res.getDimensionPixelSize(
                    R.dimen.swanapp_menu_first_list_top_margin_in_landscape_device);
        } else {
            lop.topMargin = res.getDimensionPixelSize(
                    R.dimen.swanapp_menu_second_list_top_margin_in_landscape_device);
        }
    }

    /**
     * Caps the badge text: 100 becomes "99+", 99 stays "99", and zero or negative counts are
     * printed as their digits.
     */
    public final String formatBadgeCount(long badgeCount) {
        return badgeCount > 99L ? "99+" : String.valueOf(badgeCount);
    }

    public final Drawable getItemIcon(SwanAppMenuItem item) {
        return item.getIcon(getContext());
    }

    /**
     * Half the menu width plus half the icon width, minus the overlap dimension, puts the bubble
     * at the icon's right edge. With a 200 px width, a 40 px icon and an 8 px overlap: 100 + 20 -
     * 8 = 112, truncated toward zero.
     */
    public final int calculateTipLeftMargin(int menuViewWidth) {
        Resources resources = getResources();
        double marginPercentRatio = 0.5;
        float iconWidth = resources.getDimension(R.dimen.aiapp_menu_item_icon_width);
        double offsetFromMenuViewMargin = marginPercentRatio * menuViewWidth;
        double offsetFromIconMargin = 0.5 * iconWidth;
        float crossWithIcon = resources.getDimension(R.dimen.aiapp_menu_item_new_tips_cross_with_icon);

        return (int) (offsetFromMenuViewMargin + offsetFromIconMargin - crossWithIcon);
    }

    /**
     * Both constructors call this, so the four child views are cached before any bind method runs;
     * resource 0 then clears any background from attributes or style.
     */
    public final void initViews() {
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.aiapp_menu_item_view_layout, this);
        iconView = findViewById(R.id.aiapp_menu_item_icon);
        titleView = findViewById(R.id.aiapp_menu_item_title);
        newTipsView = findViewById(R.id.aiapp_menu_item_new_tips);
        newDotView = findViewById(R.id.aiapp_menu_item_new_dot);
        setBackgroundResource(0);
    }

    /**
     * Disabled items get a faded title (alpha 0.3) and a disabled icon; visibility and scale type
     * are set on every bind, not only the first.
     */
    public final void bindItem(SwanAppMenuItem item, int menuViewWidth) {
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        float itemAlpha = item.isEnable() ? 1.0f : 0.3f;
        titleView.setAlpha(itemAlpha);
        iconView.setEnabled(item.isEnable());
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setVisibility(View.VISIBLE);
        // The badge step comes last and needs menuViewWidth to place the count bubble.
        updateContentDescription(item);
        updateTitleAndIcon(item);
        updateNewTips(item, menuViewWidth);
    }

    public final void updateContentDescription(SwanAppMenuItem item) {
        long badgeCount = item.getBadgeCount();
        // Only these three ids get a description: a positive badge count is formatted into the
        // text, otherwise a fixed string is used. Any other id keeps its current description.
        switch (item.getItemId()) {
            case 47: // global notice
                if (badgeCount <= 0L) {
                    setContentDescription(getResources().getString(R.string.swanapp_accessibility_global_notice_private));
                } else {
                    setContentDescription(getContext().getString(
                            R.string.swanapp_accessibility_notice_format, badgeCount));
                }
                break;
            case 45: // customer service
                if (badgeCount <= 0L) {
                    setContentDescription(getResources().getString(R.string.swan_app_menu_customer_service));
                } else {
                    setContentDescription(getContext().getString(
                            R.string.swanapp_accessibility_customer_service_format, badgeCount));
                }
                break;
            case 48: // message
                if (badgeCount <= 0L) {
                    setContentDescription(getContext().getString(R.string.swanapp_menu_message));
                } else {
                    setContentDescription(getContext().getString(
                            R.string.swanapp_accessibility_message_format, badgeCount));
                }
                break;
            default:
        }
    }

    /**
     * Chooses no badge, a dot or a count bubble from the item's tip type; unknown types hide both.
     */
    public final void updateNewTips(SwanAppMenuItem item, int menuViewWidth) {
        if (item == null) {
            return;
        }
        switch (item.getTipType()) {
            case 0: // no tip
                newTipsView.setVisibility(View.GONE);
                newDotView.setVisibility(View.GONE);
                break;
            case 2: // red dot
                newTipsView.setVisibility(View.GONE);
                newDotView.setImageDrawable(getResources().getDrawable(R.drawable.swan_app_menu_new_dot));
                newDotView.setVisibility(View.VISIBLE);
                break;
            case 1: // count bubble
                // Without a positive width the bubble cannot be placed, so both badges keep the
                // visibility they already had.
                if (menuViewWidth <= 0) {
                    break;
                }
                newDotView.setVisibility(View.GONE);
                newTipsView.setText(formatBadgeCount(item.getBadgeCount()));
                newTipsView.setTextColor(getResources().getColor(R.color.swan_app_menu_item_tip_text));
                Drawable newBgDrawable = getResources().getDrawable(R.drawable.swan_app_menu_new_bg);
                newTipsView.setBackground(newBgDrawable);
                MarginLayoutParams newTipsLp = (MarginLayoutParams) newTipsView.getLayoutParams();
                newTipsLp.leftMargin = calculateTipLeftMargin(menuViewWidth);
                newTipsView.setLayoutParams(newTipsLp);
                newTipsView.setVisibility(View.VISIBLE);
                break;
            default:
                newTipsView.setVisibility(View.GONE);
                newDotView.setVisibility(View.GONE);
        }
    }

    public final void updateTitleAndIcon(SwanAppMenuItem item) {
        if (item == null) {
            return;
        }
        // Resets the alpha of the whole view, separate from the title alpha that bindItem sets for
        // disabled items.
        setAlpha(1.0f);
        titleView.setText(item.getTitle(getContext()));

        Drawable drawable = getItemIcon(item);
        // With no icon, the image view keeps its previous drawable and level.
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
            iconView.setImageLevel(item.getIconLevel());
        }
    }

    /**
     * A null item is ignored, leaving the previous item, its listeners and its visuals in place;
     * the field is stored only after binding.
     */
    public void setMenuItem(SwanAppMenuItem item, int menuViewWidth) {
        if (item == null) {
            return;
        }
        bindItem(item, menuViewWidth);
        this.menuItem = item;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (menuItem == null || menuItem.getOnItemLongClickListener() == null) {
                    return super.onTouchEvent(event);
                }
                // Clearing the pending runnable and the flag first stops a long press left over
                // from an earlier gesture from firing or blocking this one.
                removeCallbacks(longPressRunnable);
                longPressTriggered = false;
                downX = x;
                downY = y;
                // 设置长按延时
                postDelayed(longPressRunnable, 3000);
                setAllPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Drifting cancels only the long press; the pressed look stays until cancel or
                // click.
                if (Math.abs(downX - x) > 10 || Math.abs(downY - y) > 10) {
                    // 取消事件检测
                    removeCallbacks(longPressRunnable);
                    longPressTriggered = false;
                }
                break;
            // A cancelled gesture drops both the long press and the pressed look.
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                longPressTriggered = false;
                setAllPressed(false);
                return super.onTouchEvent(event);
            // Release is left to default handling; the flag and pressed state are reset in
            // performClick.
            case MotionEvent.ACTION_UP:
                return super.onTouchEvent(event);
            default:
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        removeCallbacks(longPressRunnable);
        if (!longPressTriggered && menuItem.getOnItemClickListener() != null) {
            menuItem.getOnItemClickListener().onClick(this, menuItem);
        }
        longPressTriggered = false;
        setAllPressed(false);
        return true;
    }

}
