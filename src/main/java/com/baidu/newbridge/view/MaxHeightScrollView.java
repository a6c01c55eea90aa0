/*
 * ScrollView whose height is capped at 280 dp, converted to pixels once at construction, so taller
 * content scrolls inside the cap while shorter content keeps its own height.
 */
package com.baidu.newbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.baidu.crm.utils.ScreenUtil;

public class MaxHeightScrollView extends ScrollView {

	private int mMaxHeight;

	public MaxHeightScrollView(Context context) {
		super(context);
		initialize(context, null);
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context, attrs);
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context, attrs);
	}

	private void initialize(Context context, AttributeSet attrs) {
		mMaxHeight = ScreenUtil.dip2px(context, 280.0F);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's spec is replaced outright, so the cap holds whatever room the parent
		// offered; with AT_MOST, a child wanting 1000 px is measured at no more than mMaxHeight.
		if (mMaxHeight > 0) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
