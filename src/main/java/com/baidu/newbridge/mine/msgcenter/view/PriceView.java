/*
 * Lays out a price as one horizontal row of two text views: a larger primary line, then a smaller
 * gray secondary line. Every constructor calls initView, so both public fields are set once
 * construction ends, and setPriceText then fills them.
 */
package com.baidu.newbridge.mine.msgcenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ScreenUtil;

public class PriceView extends LinearLayout {

    public TextView primaryText;
    public TextView secondaryText;

    public PriceView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The order of addView puts the primary text left of the secondary text. Padding is converted
     * from dip, so the spacing scales with screen density.
     */
    public final void initView(Context mContext) {
        setOrientation(LinearLayout.HORIZONTAL);
        primaryText = new TextView(mContext);
        primaryText.setTextColor(mContext.getResources().getColor(R.color.general_color_418));
        primaryText.setTextSize(18);
        primaryText.setPadding(ScreenUtil.dip2px(mContext, 17), ScreenUtil.dip2px(mContext, 10), ScreenUtil.dip2px(mContext, 27), 0);
        addView(primaryText);
        secondaryText = new TextView(mContext);
        secondaryText.setTextColor(mContext.getResources().getColor(R.color.bridge_text_gray));
        secondaryText.setTextSize(14);
        addView(secondaryText);
    }

    public PriceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PriceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * For example, ("12", "100", "元", "件") gives "￥12元" and "≥100件".
     */
    public void setPriceText(String minPrice, String maxPrice, String suffix, String priceUnit) {
        primaryText.setText("￥" + minPrice + suffix);
        secondaryText.setText("≥" + maxPrice + priceUnit);
    }
}
