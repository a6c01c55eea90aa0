/*
 * Builds radio controls in code. createRadioGroup returns a horizontal, wrap-content RadioGroup.
 * createRadioButton returns a button with centered text, no check circle, the caller's background
 * resource, 13dp text colored by a selector, and a fixed 70x30dp size.
 */
package com.baidu.hybrid.utils;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.hybrid.R;

public class RadioButtonHelper {
	
	public static final int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel before the cast truncates. For example, 70dp at
		// density 2.75 is 192.5, which becomes 193.
		return (int) (dpValue * scale + 0.5f);
	}
	
	public static final RadioGroup createRadioGroup(Context context) {
		RadioGroup viewGroup = new RadioGroup(context);
		RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
				RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
		viewGroup.setOrientation(LinearLayout.HORIZONTAL);
		viewGroup.setLayoutParams(layoutParams);
		return viewGroup;
	}
	
	public static final RadioButton createRadioButton(Context context,
			String tag, int resId, boolean isChecked) {
		RadioButton button = new RadioButton(context);
		button.setGravity(Gravity.CENTER);
		button.setText(tag);
		button.setChecked(isChecked);
		// An empty StateListDrawable removes the default radio circle, so only the background
		// resource shows the checked state.
		button.setButtonDrawable(new StateListDrawable());
		button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		button.setBackgroundResource(resId);
		button.setTextColor(context.getResources().getColorStateList(
				R.color.component_radiobutton_text_selector));
		// The size is given in dp and converted, so the button keeps the same physical size on
		// every screen density.
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(dip2px(context, 70),dip2px(context, 30));
		button.setLayoutParams(params);
		return button;
	}

}
