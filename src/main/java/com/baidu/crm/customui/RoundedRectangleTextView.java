/*
 * Text view whose rounded background and text color follow the view's state. Five
 * GradientDrawables, one each for enabled, focused, pressed, selected and disabled, are filled
 * through DrawableProvider.setColors with the shared corner radius and gathered into one
 * StateListDrawable. applyStateColors installs that selector together with a matching
 * ColorStateList for the text. The color setters change a drawable in place and return this for
 * chaining. The two BadWay methods set a single fixed drawable and color instead, so state changes
 * stop switching the look until applyStateColors runs again.
 */
package com.baidu.crm.customui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆角TextView，支持常用的圆形的颜色、描边设置
 */
public class RoundedRectangleTextView extends AppCompatTextView {

    public int solidColor;
    public int strokeColor;
    public int strokeWidth;
    public int cornerRadius;
    /**
     * Text colors per state, all starting as the same color; changes count only at the next
     * applyStateColors or BadWay call.
     */
    public int enabledTextColor;
    public int focusedTextColor;
    public int selectedTextColor;
    public int pressedTextColor;
    public int disabledTextColor;

    /**
     * Kept as fields so the setters can change the same instances the selector holds.
     */
    public GradientDrawable enabledBackground;
    public GradientDrawable focusedBackground;
    public GradientDrawable pressedBackground;
    public GradientDrawable selectedBackground;
    public GradientDrawable disabledBackground;

    public StateListDrawable backgroundSelector;

    public RoundedRectangleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // default values
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.divider) * 2;
        strokeColor = getResources().getColor(R.color.transparent);
        Resources resources = getResources();
        solidColor = resources.getColor(R.color.general_black);
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.dimen_3dp);

        enabledTextColor = getResources().getColor(R.color.general_black);
        focusedTextColor = enabledTextColor;
        selectedTextColor = enabledTextColor;
        pressedTextColor = enabledTextColor;
        disabledTextColor = enabledTextColor;
        enabledBackground = new GradientDrawable();
        focusedBackground = new GradientDrawable();
        pressedBackground = new GradientDrawable();
        selectedBackground = new GradientDrawable();
        disabledBackground = new GradientDrawable();

        setEnabledColors(solidColor, strokeWidth, strokeColor);
        setFocusedColors(solidColor, strokeWidth, strokeColor);
        setPressedColors(solidColor, strokeWidth, strokeColor);
        setSelectedColors(solidColor, strokeWidth, strokeColor);
        // Disabled differs from the rest only in its border color.
        setDisabledColors(solidColor, strokeWidth, getResources().getColor(R.color.general_gray_deep));

        // Sets the radius on all five drawables directly.
        setCornerRadius(cornerRadius);

        backgroundSelector = new StateListDrawable();

        // The selector takes the first entry whose states all match, so order matters: an enabled
        // view shows pressed over focused over selected, else plain enabled. Entries after the
        // enabled-only one can match only when the view is not enabled. A disabled view whose
        // window has focus gets disabledBackground; other cases reach the empty set and get
        // enabledBackground.
        backgroundSelector.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
                pressedBackground);
        backgroundSelector.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},
                focusedBackground);
        backgroundSelector.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_selected},
                selectedBackground);
        backgroundSelector.addState(new int[]{android.R.attr.state_enabled}, enabledBackground);
        backgroundSelector.addState(new int[]{android.R.attr.state_focused}, focusedBackground);
        backgroundSelector.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
        backgroundSelector.addState(new int[]{android.R.attr.state_selected}, selectedBackground);
        backgroundSelector.addState(new int[]{android.R.attr.state_window_focused}, disabledBackground);
        backgroundSelector.addState(new int[]{}, enabledBackground); // default

        applyStateColors();
    }

    /**
     * Passes the current cornerRadius field, so the drawable keeps the radius last set.
     */
    public final RoundedRectangleTextView setDrawableColors(GradientDrawable gdDrawable, int solidColor,
                                                            int borderWidth, int borderColor) {
        DrawableProvider.setColors(gdDrawable, solidColor, borderWidth, borderColor, cornerRadius);
        return this;
    }

    public RoundedRectangleTextView setFocusedColors(int solidColor, int borderWidth, int borderColor) {
        return setDrawableColors(focusedBackground, solidColor, borderWidth, borderColor);
    }

    public RoundedRectangleTextView setEnabledColors(int solidColor, int borderWidth, int borderColor) {
        return setDrawableColors(enabledBackground, solidColor, borderWidth, borderColor);
    }

    public RoundedRectangleTextView setPressedColors(int solidColor, int borderWidth, int borderColor) {
        return setDrawableColors(pressedBackground, solidColor, borderWidth, borderColor);
    }

    public RoundedRectangleTextView setCornerRadius(int radiusInPixels) {
        cornerRadius = radiusInPixels;
        enabledBackground.setCornerRadius(radiusInPixels);
        focusedBackground.setCornerRadius(radiusInPixels);
        pressedBackground.setCornerRadius(radiusInPixels);
        selectedBackground.setCornerRadius(radiusInPixels);
        disabledBackground.setCornerRadius(radiusInPixels);
        return this;
    }

    public RoundedRectangleTextView setSelectedColors(int solidColor, int borderWidth, int borderColor) {
        return setDrawableColors(selectedBackground, solidColor, borderWidth, borderColor);
    }

    public RoundedRectangleTextView setDisabledColors(int solidColor, int borderWidth, int borderColor) {
        return setDrawableColors(disabledBackground, solidColor, borderWidth, borderColor);
    }

    public final ColorStateList createTextColorStateList(int enabledTextColor,
                                                         int selectedTextColor,
                                                         int pressedTextColor,
                                                         int focusedTextColor,
                                                         int disabledTextColor) {
        // Each color pairs with the state set at the same index and follows the selector's order,
        // so the first matching set picks the color: index 7 gives the disabled color, and index 8
        // is the fallback.
        int[] colors = new int[]{pressedTextColor, focusedTextColor,
                selectedTextColor, enabledTextColor,
                pressedTextColor, focusedTextColor,
                selectedTextColor, disabledTextColor, enabledTextColor};
        int[][] states = new int[9][];
        states[0] = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled, android.R.attr.state_selected};
        states[3] = new int[]{android.R.attr.state_enabled};
        states[4] = new int[]{android.R.attr.state_pressed};
        states[5] = new int[]{android.R.attr.state_focused};
        states[6] = new int[]{android.R.attr.state_selected};
        states[7] = new int[]{android.R.attr.state_window_focused};
        states[8] = new int[]{};
        ColorStateList csl = new ColorStateList(states, colors);
        return csl;
    }

    /**
     * 应用当前的状态
     */
    public void applyStateColors() {
        // Installs the selector, then builds the text colors from the current text color fields,
        // so field changes made after this call need another call.
        DrawableProvider.setBackground(this, backgroundSelector);

        ColorStateList textColorStateList = createTextColorStateList(enabledTextColor, selectedTextColor,
                pressedTextColor, focusedTextColor, disabledTextColor);
        setTextColor(textColorStateList);
    }

    /**
     * setEnabled updates the view state first; then one fixed color and drawable replace the state
     * lists, so pressing or focusing no longer changes the look.
     */
    public void setEnabledByBadWay(boolean isEnabled) {
        setEnabled(isEnabled);
        if (isEnabled) {
            setTextColor(enabledTextColor);
            DrawableProvider.setBackground(this, enabledBackground);
        } else {
            setTextColor(disabledTextColor);
            DrawableProvider.setBackground(this, disabledBackground);
        }
    }

    /**
     * Does not call setSelected, so only the look changes; passing false shows the enabled look
     * even if the view is disabled.
     */
    public void setSelectedByBadWay(boolean isSelected) {
        if (isSelected) {
            setTextColor(selectedTextColor);
            DrawableProvider.setBackground(this, selectedBackground);
        } else {
            setTextColor(enabledTextColor);
            DrawableProvider.setBackground(this, enabledBackground);
        }
    }

}
