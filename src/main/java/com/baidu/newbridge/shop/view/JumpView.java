/*
 * Horizontal row showing a logo, a title and a description from a fixed layout. Both constructors
 * inflate the layout and cache the three child views, and setData fills all three in one call.
 * With no context-only constructor, instances come from XML or from code that passes attributes.
 */
package com.baidu.newbridge.shop.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;

public class JumpView extends LinearLayout {
    public ImageView logoView;
    public TextView titleView;
    public TextView descView;

    public JumpView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JumpView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * attachToRoot true places the inflated layout inside this view, which is why the three
     * lookups can follow at once.
     */
    public final void initView(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_jump_layout, this, true);
        logoView = findViewById(R.id.iv_jump_page_logo);
        titleView = findViewById(R.id.tv_jump_page_title);
        descView = findViewById(R.id.tv_jump_page_desc);
    }

    public void setData(Drawable logo, String title, String desc) {
        logoView.setImageDrawable(logo);
        titleView.setText(title);
        descView.setText(desc);
    }
}
