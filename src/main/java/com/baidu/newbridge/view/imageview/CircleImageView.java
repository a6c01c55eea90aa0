/*
 * AImageView clipped to a circle at construction, with an optional border added later.
 */
package com.baidu.newbridge.view.imageview;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;

/**
 * 圆形图片view
 *
 */

public class CircleImageView extends AImageView {

    public CircleImageView(Context context) {
        super(context);
        init(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }



    private void init(Context context) {
        setCorner();
    }

    private void setCorner() {
        // Existing rounding params are kept and only switched to circle mode, so other rounding
        // settings already on the hierarchy survive.
        RoundingParams roundingParams = getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setRoundAsCircle(true);
        getHierarchy().setRoundingParams(roundingParams);
    }

    public void setBorder(int color,int width) {
        // Reads the params set by setCorner in the constructor, so the border is added on top of
        // the circle rounding.
        RoundingParams roundingParams = getHierarchy().getRoundingParams();
        roundingParams.setBorder(color,width);
        getHierarchy().setRoundingParams(roundingParams);
    }
}
