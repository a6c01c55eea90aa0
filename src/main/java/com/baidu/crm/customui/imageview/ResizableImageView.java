/*
 * Image view that keeps its drawable's aspect ratio by deriving its height from the measured
 * width.
 */
package com.baidu.crm.customui.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class ResizableImageView extends ImageView
{

	public ResizableImageView(Context context) {
		super(context);
	}

	public ResizableImageView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		Drawable d = getDrawable();

		// Height ignores the height spec: width 1080 with a 400 by 300 drawable gives ceil(1080 ×
		// 300 / 400) = 810. Without a drawable, normal ImageView measuring applies.
		if (d != null) {
			// 高度按图片宽高比随宽度缩放
			int width = View.MeasureSpec.getSize(widthMeasureSpec);
			int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight()
					/ (float) d.getIntrinsicWidth());
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
