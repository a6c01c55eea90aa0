/*
 * Displays one existing item as a tag chip: an inflated layout with a non-focusable text field and
 * a delete icon. setTagInfo fills the chip from a TagInfo, stores that TagInfo as the view tag,
 * and computes the chip width, writing it back to both TagInfo.width and the text field's layout
 * width. setEdit shows or hides the delete icon. createImg and createTextView build the same two
 * children in code with fixed sizes and padding.
 */
package com.baidu.newbridge.view.flow;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.utils.function.ViewUtils;

public class FlowItemView extends FrameLayout {
    /**
     * Used as sp for the code-built text field and converted as dp for the fallback width
     * measurement.
     */
    private int textSize = 14;
    private int height;
    private NoFocusEditText button;
    private ImageView delete;
    private int width;

    public FlowItemView(@NonNull Context context) {
        super(context);
        init();
    }

    public FlowItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlowItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        height = ScreenUtil.dip2px(getContext(), 34);
        LayoutInflater.from(getContext()).inflate(R.layout.view_flow_item_show, this, true);
        button = findViewById(com.baidu.hybrid.R.id.edit);
        delete = findViewById(R.id.delete);
    }

    public void setTagInfo(TagInfo tagInfo, OnClickListener listener) {
        button.setText(tagInfo.tagName);
        setTag(tagInfo);
        delete.setOnClickListener(listener);
        // When measuring yields 0, width is estimated as horizontal padding plus text width at
        // textSize: 20 px of padding on each side and text measuring 100.6 px give 140, because +=
        // into an int truncates the float.
        width = ViewUtils.measureWidth(button);
        if (width == 0) {
            width = button.getPaddingLeft() + button.getPaddingRight();
            if (!TextUtils.isEmpty(tagInfo.tagName)) {
                TextPaint paint = new TextPaint();
                paint.setTextSize(ScreenUtil.dip2px(getContext(), textSize));
                width += paint.measureText(tagInfo.tagName);
            }
        }
        // Written back so whoever holds the TagInfo learns the chip width; the button's layout
        // params come from the inflated layout.
        tagInfo.width = width;
        button.getLayoutParams().width = width;
    }

    public int getItemWidth() {
        return width;
    }

    /**
     * Builds a 21 dp square delete icon with 7 dp padding, centered vertically at the right,
     * hidden until setEdit(true); it replaces the delete field.
     */
    private ImageView createImg() {
        delete = new ImageView(getContext());
        delete.setImageResource(R.drawable.follow_record_item_delete);
        FrameLayout.LayoutParams params = new LayoutParams(ScreenUtil.dip2px(getContext(), 21),
                ScreenUtil.dip2px(getContext(), 21));
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        int padding = ScreenUtil.dip2px(getContext(), 7);
        delete.setPadding(padding, padding, padding, padding);
        delete.setLayoutParams(params);
        addView(delete);
        delete.setVisibility(GONE);
        return delete;
    }

    /**
     * Builds a non-clickable, non-focusable text field with 18 dp horizontal padding and the chip
     * height, replacing the button field; height must already be set by init.
     */
    private TextView createTextView() {
        button = new NoFocusEditText(getContext());
        button.setTextColor(getResources().getColor(com.baidu.hybrid.R.color.text_black));
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setBackground(null);
        button.setTextSize(textSize);
        button.setClickable(false);
        button.setFocusable(false);
        button.setFocusableInTouchMode(false);
        int padding = ScreenUtil.dip2px(getContext(), 18);
        button.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
        button.setLayoutParams(params);
        addView(button);
        return button;
    }

    public void setEdit(boolean isEdit) {
        // Outside edit mode the icon is GONE, so it takes no space in the chip.
        if (isEdit) {
            delete.setVisibility(VISIBLE);
        } else {
            delete.setVisibility(GONE);
        }
    }
}
