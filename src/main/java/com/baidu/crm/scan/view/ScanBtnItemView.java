/*
 * Vertical button for one scan overlay: an icon above a text label, filled from a BaseOverlayView
 * and switched with the item's selected state. Each constructor inflates the layout into this view
 * and then binds the child views. Overridden getLayoutRes or initViews therefore run before
 * subclass fields are set.
 */
package com.baidu.crm.scan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.te.scan.R;

public class ScanBtnItemView extends LinearLayout {
    public ImageView iconView;
    public TextView textView;
    public BaseOverlayView overlayView;


    public ScanBtnItemView(@NonNull Context context) {
        super(context);
        inflateLayout(context);
    }

    public ScanBtnItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public ScanBtnItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    public int getLayoutRes(Context context) {
        return R.layout.sapi_item_sacn_overlay_botton_btn;
    }

    /**
     * Centres children in a vertical column and adds 18dp of top padding. Both ids must exist in
     * the inflated layout for setData and setSelected to work.
     */
    public void initViews(Context context) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        iconView =  findViewById(R.id.scan_btn_img);
        textView =  findViewById(R.id.scan_btn_text);
        setPadding(0, dpToPx(18), 0, 0);

    }

    public final void inflateLayout(Context context) {
        if (getLayoutRes(context) != 0) {
            LayoutInflater.from(context).inflate(getLayoutRes(context), this, true);
        }
        initViews(context);
    }


    public BaseOverlayView getOverlayView() {
        return overlayView;
    }

    /**
     * Keeps the overlay and copies its icon and label. A null overlay is stored, but the previous
     * icon and text stay shown.
     */
    public void setData(BaseOverlayView mOverlayView) {
        this.overlayView = mOverlayView;
        if (mOverlayView == null) {
            return;
        }
        iconView.setImageResource(mOverlayView.getBtnImageSelect());
        textView.setText(mOverlayView.getBtnText());
    }

    @Override
    public void setSelected(boolean selected) {
        // Passes the state to the icon and text so their selector resources switch with the item.
        super.setSelected(selected);
        iconView.setSelected(selected);
        textView.setSelected(selected);

    }

    /**
     * Uses the same rounding as ScanUtils.dip2px: density 2.0 and 18dp give 36 + 0.5 = 36.5,
     * truncated to 36.
     */
    public final int dpToPx(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;

        return (int) (dipValue * scale + 0.5f);
    }
}
