/*
 * Builds a share-option tile as a vertical LinearLayout: a 45dp square icon on top and a grey 15
 * text-size caption below it, padded 10dp inside a selectable background drawable. Every
 * constructor routes to initView, which styles the container and then adds the icon before the
 * title, so the order of those calls fixes the visual stacking. setData later fills both children
 * from a BAShareItemViewData, relying on the icon and title fields that initView created during
 * construction.
 */
package com.baidu.crm.te.share.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.crm.te.share.R;
import com.baidu.crm.te.share.data.BAShareItemViewData;
import com.baidu.crm.te.share.utils.BAShareUtils;

public class BAShareItemView extends LinearLayout {

    //图标
    public ImageView icon;
    public TextView title;

    public BAShareItemView(Context context) {
        super(context);
        initView(context);
    }

    public BAShareItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BAShareItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        setBackgroundResource(R.drawable.bashare_bg_bottom_dialog_select);
        int padding = BAShareUtils.dpToPx(context, 10);
        setPadding(padding, padding, padding, padding);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The icon must be added before the title so it sits above it in the vertical layout.
        initIcon(context);
        initTitle(context);
    }


    public final void initIcon(Context context) {
        icon = new ImageView(context);
        int dpToPx = BAShareUtils.dpToPx(context, 45);
        LayoutParams layoutParams = new LayoutParams(dpToPx, dpToPx);
        icon.setLayoutParams(layoutParams);
        addView(icon);
    }

    public final void initTitle(Context context) {
        title = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = BAShareUtils.dpToPx(context, 11);
        title.setLayoutParams(layoutParams);
        title.setTextColor(Color.parseColor("#858585"));
        // The single-argument setTextSize reads the value in scaled pixels, so the caption follows
        // the user's font-size setting.
        title.setTextSize(15);
        addView(title);
    }

    public void setData(BAShareItemViewData data) {
        // Null data leaves whatever icon and caption were shown before untouched.
        if (data == null) {
            return;
        }
        // The value returned by getPosition is used directly as a drawable resource id.
        this.icon.setImageResource(data.getPosition());
        this.title.setText(data.getLabel());
    }

}
