/*
 * Image view whose corners are rounded through its drawee hierarchy, and which can load a local
 * file path as an image URI.
 */
package com.baidu.crm.customui.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

public class CornerImageViewV2 extends AImageView
{
	public CornerImageViewV2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public CornerImageViewV2(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	public final void init(Context context)
	{
	}

	@SuppressLint("NewApi")
	private void setViewType(Context context)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	/**
	 * Creates a hierarchy carrying the rounding when none exists yet; otherwise it updates only
	 * the rounding on the existing hierarchy so its other settings stay. The same radius goes on
	 * all four corners, so setCorner(12) rounds each corner by 12.
	 */
	public void setCorner(int cornerRadius)
	{

		GenericDraweeHierarchy hierarchy = getHierarchy();

		if (hierarchy == null) {
			hierarchy = new GenericDraweeHierarchyBuilder(getResources())
					.setRoundingParams(RoundingParams.fromCornersRadius(cornerRadius))
					.build();
			setHierarchy(hierarchy);
		} else {
			hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(cornerRadius));
		}
	}

	public void setLocalImgURI(String localImgUrl){
		// Null or empty paths leave the current image unchanged.
		if(TextUtils.isEmpty(localImgUrl)){
			return;
		}
		String uri = "file:///" + localImgUrl;
		setImageURI(uri);
	}

}
