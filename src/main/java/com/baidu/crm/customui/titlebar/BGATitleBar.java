/*
 * Builds the whole bar in the constructor, all as children of this RelativeLayout. On the left is
 * a LinearLayout holding the left item and any added text buttons. In the middle is a centred
 * vertical title block. On the right is a LinearLayout with the secondary item before the main
 * one. A dot is pinned to the top-right corner and a line runs along the bottom. The fields keep
 * these views so the setters can change text, icons and visibility later, and the right item's
 * setters keep it hidden while it has neither text nor icon. Clicks reach delegate through
 * BGAOnNoDoubleClickListener, and delegate is read only at click time.
 */
package com.baidu.crm.customui.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.crm.customui.R;
import com.baidu.crm.utils.ScreenUtil;

/**
 * Title bar: a left item (back), a title with an optional subtitle below it, a right item and a
 * second right item, a red dot on the right item and a bottom line. Taps on the items go to the
 * Delegate; a tap that follows the last one within 600 ms is dropped.
 */
public class BGATitleBar extends RelativeLayout {

    /**
     * Receives the taps; every method does nothing unless overridden.
     */
    public interface Delegate {
        default void onClickLeftCtv() {
        }

        default void onClickTitleCtv() {
        }

        default void onClickRightCtv() {
        }

        default void onClickRightSecondaryCtv() {
        }
    }

    /**
     * Shows the back icon as its left compound drawable; visible from construction on.
     */
    public TextView leftCtv;
    /**
     * Holds leftCtv first, then the buttons from addTextButton in call order.
     */
    public LinearLayout leftButtons;
    public LinearLayout titleLayout;
    public TextView titleCtv;
    public TextView subTitleCtv;
    public LinearLayout rightLayout;
    public TextView rightSecondaryCtv;
    public TextView rightCtv;
    /**
     * A sibling of rightLayout pinned to the bar's corner, so it stays put whatever width the
     * right items take.
     */
    public View rightDropView;
    public View bottomLine;
    /**
     * Null means taps on the built-in items have no effect.
     */
    public Delegate delegate;

    public BGATitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp: the side padding of the built-in items and the dot's top margin. Half of it is the
        // dot's right margin, and a third of it is the gap between icon and text.
        int padding = ScreenUtil.dip2px(context, 12);
        // onMeasure uses this as the bar's height unless the parent fixes one.
        setMinimumHeight(ScreenUtil.dip2px(context, 48));

        leftButtons = new LinearLayout(context);
        leftButtons.setGravity(Gravity.CENTER_VERTICAL);
        // MATCH_PARENT height lets the items, and so their touch areas, span the whole bar.
        LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        leftLp.addRule(CENTER_VERTICAL);
        addView(leftButtons, leftLp);
        leftCtv = newItem(context, padding);
        leftCtv.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (delegate != null) {
                    delegate.onClickLeftCtv();
                }
            }
        });
        leftButtons.addView(leftCtv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // the left item is the back arrow unless a page sets another icon or none
        setLeftIconResource(R.drawable.icon_title_bar_back_left);

        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setGravity(Gravity.CENTER);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar, with no rule keeping it between the side groups;
        // setTitleTextMaxWidth caps its width.
        titleLp.addRule(CENTER_IN_PARENT);
        addView(titleLayout, titleLp);
        titleCtv = new TextView(context);
        titleCtv.setTextSize(17);
        titleCtv.setTextColor(getResources().getColor(R.color.text_black));
        titleCtv.setSingleLine(true);
        titleCtv.setEllipsize(TextUtils.TruncateAt.END);
        titleCtv.setGravity(Gravity.CENTER);
        titleLayout.addView(titleCtv);
        titleCtv.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (delegate != null) {
                    delegate.onClickTitleCtv();
                }
            }
        });
        subTitleCtv = new TextView(context);
        subTitleCtv.setTextSize(12);
        subTitleCtv.setTextColor(getResources().getColor(R.color.general_gray_deep));
        // Hidden until setSubTitleText gets non-empty text, so a lone title stays centred.
        subTitleCtv.setVisibility(GONE);
        titleLayout.addView(subTitleCtv);

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        rightLp.addRule(CENTER_VERTICAL);
        addView(rightLayout, rightLp);
        // Added before rightCtv, so it sits to its left.
        rightSecondaryCtv = newItem(context, padding);
        rightSecondaryCtv.setVisibility(GONE);
        rightSecondaryCtv.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (delegate != null) {
                    delegate.onClickRightSecondaryCtv();
                }
            }
        });
        rightLayout.addView(rightSecondaryCtv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        rightCtv = newItem(context, padding);
        // Hidden until it gets text or an icon.
        rightCtv.setVisibility(GONE);
        rightCtv.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (delegate != null) {
                    delegate.onClickRightCtv();
                }
            }
        });
        rightLayout.addView(rightCtv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        rightDropView = new View(context);
        rightDropView.setBackgroundResource(R.drawable.label_tip_bg);
        rightDropView.setVisibility(GONE);
        int dot = ScreenUtil.dip2px(context, 8);
        LayoutParams dropLp = new LayoutParams(dot, dot);
        dropLp.addRule(ALIGN_PARENT_RIGHT);
        dropLp.addRule(ALIGN_PARENT_TOP);
        // At density 3, padding is 36px, so the dot sits 36px from the top and 18px from the right
        // edge.
        dropLp.topMargin = padding;
        dropLp.rightMargin = padding / 2;
        addView(rightDropView, dropLp);

        bottomLine = new View(context);
        bottomLine.setBackgroundResource(R.color.label_line);
        // max keeps the line at least 1px tall even when the half-dp conversion gives 0.
        LayoutParams lineLp = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, ScreenUtil.dip2px(context, 0.5f)));
        lineLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLine, lineLp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Its items fill its height, so a bar left at wrap_content takes its own height rather
        // than all that its parent allows.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // getSuggestedMinimumHeight is the larger of the minimum height and the background's.
            // At density 3, 144px plus a 24px top padding gives an exact 168px; only the top
            // padding is added.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getSuggestedMinimumHeight() + getPaddingTop(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static TextView newItem(Context context, int padding) {
        TextView item = new TextView(context);
        item.setGravity(Gravity.CENTER);
        item.setPadding(padding, 0, padding, 0);
        item.setTextSize(15);
        item.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        item.setCompoundDrawablePadding(padding / 3);
        return item;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public TextView getLeftCtv() {
        return leftCtv;
    }

    public TextView getTitleCtv() {
        return titleCtv;
    }

    public TextView getRightCtv() {
        return rightCtv;
    }

    public void setTitleText(CharSequence text) {
        titleCtv.setText(text);
    }

    /**
     * Empty hides the subtitle.
     */
    public void setSubTitleText(CharSequence text) {
        subTitleCtv.setText(text);
        subTitleCtv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setTitleTextMaxWidth(int dp) {
        // Takes dp, stores pixels; the cap applies to titleCtv only.
        titleCtv.setMaxWidth(ScreenUtil.dip2px(getContext(), dp));
    }

    /**
     * Adds a text item after the left item, with its own click listener.
     */
    public TextView addTextButton(String text, View.OnClickListener listener) {
        // Added buttons use 8dp side padding instead of the built-in items' 12dp.
        TextView button = newItem(getContext(), ScreenUtil.dip2px(getContext(), 8));
        button.setText(text);
        // Its clicks go straight to listener, not through delegate or BGAOnNoDoubleClickListener.
        button.setOnClickListener(listener);
        leftButtons.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return button;
    }

    /**
     * A null drawable leaves the left item without an icon.
     */
    public void setLeftDrawable(Drawable drawable) {
        if (drawable != null) {
            // Drawables passed to setCompoundDrawables are drawn within their bounds, which are
            // set here to the icon's intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        leftCtv.setCompoundDrawables(drawable, null, null, null);
        // Shown even with a null drawable; a page that wants no left item hides leftCtv through
        // getLeftCtv.
        leftCtv.setVisibility(VISIBLE);
    }

    public void setLeftIconResource(int resId) {
        // An unknown resId throws Resources.NotFoundException.
        setLeftDrawable(getResources().getDrawable(resId));
    }

    public void setRightIconDrawable(Drawable drawable, int widthDp, int heightDp) {
        if (drawable != null) {
            // Bounds come from the given dp size instead of the intrinsic size: 20×20dp at density
            // 3 gives a 60×60px icon.
            drawable.setBounds(0, 0, ScreenUtil.dip2px(getContext(), widthDp), ScreenUtil.dip2px(getContext(), heightDp));
        }
        rightCtv.setCompoundDrawables(drawable, null, null, null);
        // Stays shown while it has text, even after its icon is removed.
        rightCtv.setVisibility(drawable == null && TextUtils.isEmpty(rightCtv.getText()) ? GONE : VISIBLE);
    }

    /**
     * Empty text hides the right item.
     */
    public void setRightText(CharSequence text) {
        rightCtv.setText(text);
        // Index 0 is the left drawable, the slot the icon setters use, so an icon keeps the item
        // visible even with empty text.
        rightCtv.setVisibility(TextUtils.isEmpty(text) && rightCtv.getCompoundDrawables()[0] == null ? GONE : VISIBLE);
    }

    public void setRightIconDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        rightCtv.setCompoundDrawables(drawable, null, null, null);
        rightCtv.setVisibility(drawable == null && TextUtils.isEmpty(rightCtv.getText()) ? GONE : VISIBLE);
    }

    public void setRightSecondaryIconDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        rightSecondaryCtv.setCompoundDrawables(drawable, null, null, null);
        // The secondary item shows exactly while it has an icon, whatever its text.
        rightSecondaryCtv.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setRightIconResource(int resId) {
        setRightIconDrawable(getResources().getDrawable(resId));
    }

    /**
     * The red dot on the right item, e.g. for unread items behind it.
     */
    public void setRightDropViewVisiable(boolean visible) {
        rightDropView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void hideBottomLine() {
        bottomLine.setVisibility(GONE);
    }

    /**
     * White bar, dark title and the back arrow on the left.
     */
    public void applyDefaultStyle() {
        // Resets the background, title colour and left icon; subtitle, right items, dot and line
        // keep their current state.
        setBackgroundResource(R.color.white);
        titleCtv.setTextColor(getResources().getColor(R.color.text_black));
        setLeftIconResource(R.drawable.icon_title_bar_back_left);
    }
}
