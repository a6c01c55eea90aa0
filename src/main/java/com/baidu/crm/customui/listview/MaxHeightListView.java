/*
 * ListView whose measured height is capped at maxHeight pixels, 300dp by default. Both
 * constructors set that default, setMaxHeight takes dp and converts it, and onMeasure clamps only
 * the size of the incoming spec.
 */
package com.baidu.crm.customui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.baidu.crm.utils.ScreenUtil;

/**
 * 支持设置最大高度的ListView
 */
public class MaxHeightListView extends ListView {

    /**
     * 最大高度(px)
     */
    public int maxHeight;

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMaxHeight(context);
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMaxHeight(context);
    }

    public final void initMaxHeight(Context context) {
        // Runs during construction, so the cap applies from the first measure.
        maxHeight = ScreenUtil.dip2px(context, 300.0F);
    }

    /**
     * 高度不超过maxHeight
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A cap of 0 or less turns clamping off, and the parent's mode is kept, so EXACTLY 1000
        // with a 600 cap becomes EXACTLY 600.
        if (maxHeight > 0 && maxHeight < height) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置最大高度
     *
     * @param maxHeight 最大高度
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = ScreenUtil.dip2px(getContext(), maxHeight);
    }

}
