/*
 * Caps or raises the height a ScrollView is offered by its parent before normal measuring. The
 * content then scrolls inside at most maxHeight, and the view is measured against at least
 * minHeight. A bound of zero or below turns that bound off.
 */
package com.baidu.crm.customui.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.baidu.crm.utils.ScreenUtil;

/**
 * 自定义高度最大的scrollview
 */
public class MaxHeightScrollView extends ScrollView {

    public int maxHeight;
    public int minHeight;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int topHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Only the size is replaced and the parent's mode is kept. Example: the parent offers
        // AT_MOST 800 px and maxHeight is 500, so the scroll view is measured against AT_MOST 500.
        // When the max bound applies, the min bound is not checked.
        if (maxHeight > 0 && maxHeight < topHeight) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode);
        } else if(minHeight > 0 && topHeight < minHeight) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(minHeight, mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        // Takes dips and stores pixels, while setMinHeight stores its argument unchanged as
        // pixels.
        this.maxHeight = ScreenUtil.dip2px(getContext(), maxHeight);
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

}
