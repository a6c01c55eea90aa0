/*
 * Tab header built in code from a single-line label followed by a small arrow icon, laid out
 * horizontally and centred. bind stores a key and the default text. updateState and resetText
 * switch the label's selected state and its text, and fall back to the default text when given
 * empty text. setImageSelect chooses one of three arrow drawables from its argument and the
 * expanded field, so updateState should run before it when both change.
 */
package com.baidu.newbridge.condition;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseLinearView;
import com.baidu.crm.utils.ScreenUtil;

/**
 * 条件筛选tab
 */
public class ConditionTabItemView extends BaseLinearView {

    public String key;
    public String defaultText;

    public TextView label;
    public ImageView arrowIcon;
    public boolean expanded;

    public int maxWidth;

    public ConditionTabItemView(@NonNull Context context) {
        super(context);
    }

    public ConditionTabItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConditionTabItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        // No layout resource is given; initView creates the label and the arrow in code instead.
        return 0;
    }

    @Override
    public void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        initLabel();
        initArrow();
    }

    public String getKey() {
        return key;
    }

    public final void initArrow() {
        arrowIcon = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ScreenUtil.dp2px(9), ScreenUtil.dp2px(7)
        );
        // The left padding of 5 is in raw pixels, while the other sizes are in dp converted by
        // dp2px.
        arrowIcon.setPadding(5, ScreenUtil.dp2px(2), 0, 0);
        params.leftMargin = ScreenUtil.dp2px(2);
        arrowIcon.setImageResource(R.drawable.condition_down_gray);
        arrowIcon.setLayoutParams(params);
        addView(arrowIcon);
    }

    public final void initLabel() {
        label = new TextView(getContext());
        label.setTextSize(14);
        label.setTextColor(getResources().getColorStateList(R.color.condition_tab_btn_text_color));
        label.setLines(1);
        // When maxWidth is 0, the label is capped at dp2px(57.4), roughly four 14-size characters
        // with a little slack. setLabelText re-applies any non-zero maxWidth that is set later.
        if (maxWidth != 0) {
            label.setMaxWidth(maxWidth);
        } else {
            label.setMaxWidth(ScreenUtil.dp2px(14 * 4.1f));
        }
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        addView(label);
    }

    public void bind(String key, String labelText) {
        // defaultText is assigned first, so the empty-text fallback in setLabelText already refers
        // to the new default.
        this.defaultText = labelText;
        setLabelText(labelText);
        this.key = key;
    }

    public boolean isArrowSelected() {
        return arrowIcon.isSelected();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * 重置操作后重置文本展示
     */
    public void resetText() {
        updateState(false, defaultText);
    }

    public void updateState(boolean expand, String text) {
        this.expanded = expand;
        setTextSelected(expand);
        setLabelText(text);
    }

    public final void setLabelText(String labelText) {
        // Null or empty text shows the default. For example, updateState(true, "") keeps the tab
        // highlighted but labelled with its bound text.
        if (TextUtils.isEmpty(labelText)) {
            labelText = defaultText;
        }
        label.setText(labelText);
        if (maxWidth != 0) {
            label.setMaxWidth(maxWidth);
        }
    }

    public void setImageSelect(boolean selected) {
        arrowIcon.setSelected(selected);
        // Selected shows the blue up arrow. Otherwise an expanded tab shows a blue down arrow and
        // a collapsed one a gray down arrow. The icon's own selected state is what isArrowSelected
        // reports.
        if (selected) {
            arrowIcon.setImageResource(R.drawable.condition_up_blue);
        } else if (expanded) {
            arrowIcon.setImageResource(R.drawable.condition_down_blue);
        } else {
            arrowIcon.setImageResource(R.drawable.condition_down_gray);
        }
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setTextSelected(boolean selected) {
        label.setSelected(selected);
    }
}
