/*
 * Builds a single text tab stacked vertically: an inflated layout with icon, right image, red
 * point and label, above a 40 by 4 dp indicator line. setSelect switches the label between
 * selected and normal size and typeface and shows or hides the line, using sizes and bold flags
 * that the setters store. The red point works as a plain dot, a number or free text, and only
 * while showPoint is true. The plain label is kept in the text view's tag_first tag so
 * SelectTabView.updateBadge can rebuild it with a count.
 */
package com.baidu.crm.customui.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.crm.customui.R;
import com.baidu.crm.utils.ScreenUtil;

public class SelectTabItemView extends LinearLayout {
	/**
	 * Sizes are in sp, as passed to TextView.setTextSize. normalTextSize is also reapplied on
	 * every deselect.
	 */
	public int normalTextSize = 13;
	public int pointTextSize = 9;
	public int selectedTextSize = 14;
	public boolean selectBold = true;
	public boolean unselectBold = false;
	public boolean showPoint = true;
	/**
	 * When true, a tap on this tab makes SelectTabView report a selection without moving the
	 * highlight.
	 */
	public boolean notSelectOnClick;
	public TextView redPointView;
	public TextView textView;
	public ImageView rightImage;
	public View lineView;
	public String text;

	public SelectTabItemView(@NonNull Context context, String name) {
		super(context);
		init(context, name);
		this.text = name;
	}

	public void hidePoint() {
		redPointView.setVisibility(View.GONE);
	}

	public final void init(Context context, String text) {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// Clipping is off for this view and its padding, so children such as the red point can
		// draw past the bounds.
		setClipChildren(false);
		setClipToPadding(false);
		View view = LayoutInflater.from(context).inflate(R.layout.layout_select_item, null, false);
		// Zero height with weight 1 lets the inflated content take whatever height the line
		// leaves.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
		lp.weight = 1;
		view.setLayoutParams(lp);
		ImageView itemIcon = (ImageView) view.findViewById(R.id.tab_item_icon);
		rightImage = (ImageView) view.findViewById(R.id.tab_item_right_img);
		redPointView = (TextView) view.findViewById(R.id.tab_red_point);
		textView = (TextView) view.findViewById(R.id.tab_text);
		textView.setText(text);
		textView.setTextColor(getResources().getColorStateList(R.color.search_tab_item_text_color));
		textView.setLines(1);
		textView.setTextSize(normalTextSize);
		textView.setGravity(Gravity.CENTER);
		// Stores the plain label so updateBadge reads it instead of the current text and never
		// stacks counts onto one another.
		textView.setTag(R.id.tag_first, text);
		addView(view);
		lineView = new View(context);
		lineView.setBackgroundResource(R.drawable.bg_boss_tab_select_line);
		LinearLayout.LayoutParams lineWp = new LinearLayout.LayoutParams(ScreenUtil.dip2px(context, 40),
				ScreenUtil.dip2px(context, 4)
		);
		lineView.setLayoutParams(lineWp);
		addView(lineView);
	}

	public boolean isNotSelectOnClick() {
		return notSelectOnClick;
	}

	public void moveLineToTop() {
		// Re-adding at index 0 puts the line above the content in this vertical layout.
		removeView(lineView);
		addView(lineView, 0);
	}

	public void setTextAndLineSize(int textSize, int selectTextSize, int lineWidth, int lineHeight) {
		// Only selectedTextSize is stored here, and it shows up at the next setSelect(true). The
		// normal size applies at once through setTextSize.
		selectedTextSize = selectTextSize;
		setTextSize(textSize);
		LinearLayout.LayoutParams lineWp = new LinearLayout.LayoutParams(ScreenUtil.dp2px(lineWidth),
				ScreenUtil.dp2px(lineHeight)
		);
		lineView.setLayoutParams(lineWp);
	}

	public void setTextColorAndLineBackground(int colorRes, int lineDrawableId) {
		textView.setTextColor(getResources().getColorStateList(colorRes));
		lineView.setBackgroundResource(lineDrawableId);
	}

	public void setTextPadding(int left, int top, int right, int bottom) {
		textView.setPadding(left, top, right, bottom);
		// The right image gets the same top and bottom padding so it stays level with the text.
		rightImage.setPadding(0, top, 0, bottom);
	}

	public View getLine() {
		return lineView;
	}

	public String getText() {
		return text;
	}

	public TextView getTextView() {
		return textView;
	}

	public void showDot() {
		if (showPoint) {
			// Text size 1 with empty text and 8 dp minimums makes the badge show as a small dot
			// instead of a number.
			redPointView.setTextSize(1);
			redPointView.setMinHeight(ScreenUtil.dp2px(8.0f));
			redPointView.setMinWidth(ScreenUtil.dp2px(8.0f));
			redPointView.setPadding(0, 0, 0, 0);
			redPointView.setText("");
			redPointView.setVisibility(View.VISIBLE);
		}
	}

	public void showPointCount(int count) {
		if (showPoint) {
			redPointView.setTextSize(pointTextSize);
			redPointView.setMinHeight(ScreenUtil.dp2px(16.0f));
			redPointView.setMinWidth(ScreenUtil.dp2px(16.0f));
			redPointView.setText(String.valueOf(count));
			redPointView.setVisibility(View.VISIBLE);
		}
	}

	public void showPointText(String text) {
		if (showPoint) {
			redPointView.setTextSize(9.0f);
			redPointView.setMinHeight(ScreenUtil.dp2px(16.0f));
			redPointView.setMinWidth(ScreenUtil.dp2px(16.0f));
			redPointView.setText(text);
			redPointView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		textView.setEnabled(enabled);
	}

	public void setNotSelectOnClick(boolean notSelectOnClick) {
		this.notSelectOnClick = notSelectOnClick;
	}

	public void setSelect(boolean select) {
		// While the label is disabled, selecting changes nothing. Deselecting still hides the line
		// and resets typeface and size, ignoring unselectBold.
		if (!textView.isEnabled()) {
			if (!select) {
				lineView.setVisibility(View.INVISIBLE);
				textView.setTypeface(Typeface.DEFAULT);
				textView.setTextSize(normalTextSize);
			}
			return;
		}
		textView.setSelected(select);
		super.setSelected(select);
		if (select) {
			if (selectBold) {
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			}
			textView.setTextSize(selectedTextSize);
			lineView.setVisibility(View.VISIBLE);
		} else {
			// With unselectBold set, unselected labels are bold too, so only size and the line
			// mark the selected tab.
			if (unselectBold) {
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				textView.setTypeface(Typeface.DEFAULT);
			}
			textView.setTextSize(normalTextSize);
			lineView.setVisibility(View.INVISIBLE);
		}
	}

	public void setSelectBold(boolean selectBold) {
		this.selectBold = selectBold;
	}

	public void setShowPoint(boolean showPoint) {
		this.showPoint = showPoint;
		// Turning the point off hides it at once, and later show calls do nothing until it is
		// turned back on.
		if (!showPoint) {
			hidePoint();
		}
	}

	public void setTextSize(int textSize) {
		// Stored so later deselects restore this size rather than the default 13.
		this.normalTextSize = textSize;
		textView.setTextSize(textSize);
	}

	public void setUnSelectBold(boolean unselectBold) {
		this.unselectBold = unselectBold;
	}
}
