/*
 * Row widget that inflates a fixed layout into itself and shows an icon, a title, a value and a
 * trailing jump arrow. Every constructor runs initView, which caches the child views in public
 * fields. setData and setDataWithUri then fill them, differing only in whether the icon comes from
 * a Drawable or a URL string. Both end in setJumpUI, so the value colour and the arrow always
 * follow the canJump flag.
 */
package com.baidu.newbridge.shop.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.AImageView;

public class FormDisplayView extends LinearLayout {
    public LinearLayout outerLayout;
    public AImageView formIcon;
    public TextView titleView;
    public TextView valueView;
    public ImageView jumpIcon;


    public FormDisplayView(Context context) {
        super(context);
        initView(context);
    }

    public FormDisplayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FormDisplayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Black text with a visible arrow marks a tappable row. Grey text with the arrow set to GONE,
     * which frees its space, unlike INVISIBLE, marks a read-only row.
     */
    private void setJumpUI(boolean canJump) {
        if (canJump) {
            valueView.setTextColor(Color.parseColor("#000000"));
            jumpIcon.setVisibility(VISIBLE);
        } else {
            valueView.setTextColor(Color.parseColor("#999999"));
            jumpIcon.setVisibility(GONE);
        }
    }

    /**
     * Called from constructors, so the final modifier keeps subclasses from overriding a method
     * that would run before their own fields are set. Inflating with attachToRoot true adds the
     * layout under this view, so the lookups below find the children just added.
     */
    public final void initView(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_form_display_layout, this, true);
        outerLayout = findViewById(com.baidu.hybrid.R.id.ll_outer);
        formIcon = findViewById(R.id.iv_form_icon);
        titleView = findViewById(R.id.tv_form_title);
        RelativeLayout rl = findViewById(R.id.rl_value);
        valueView = findViewById(R.id.tv_form_value);
        jumpIcon = findViewById(R.id.iv_jump);
    }

    public void setData(Drawable drawable, String title, String value, boolean canJump) {
        formIcon.setImageDrawable(drawable);
        titleView.setText(title);
        valueView.setText(value);
        setJumpUI(canJump);
    }

    public void setDataWithUri(String url, String title, String value, boolean canJump) {
        formIcon.setImageURI(url);
        titleView.setText(title);
        valueView.setText(value);
        setJumpUI(canJump);
    }

    public LinearLayout getOuterLayout() {
        return outerLayout;
    }
}
