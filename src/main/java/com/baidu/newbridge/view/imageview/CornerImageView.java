/*
 * AImageView with rounded corners, each with a radius of 15 by default, set at construction.
 */
package com.baidu.newbridge.view.imageview;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;

public class CornerImageView extends AImageView {


    public CornerImageView(Context context) {
        super(context);
        init(context);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setCorner(15);
    }

    public void setCorner(int corner) {
        // Applies one value to all four corners; for example, setCorner(8) gives radii 8, 8, 8, 8.
        setCorner(corner,corner,corner,corner);
    }

    public void setCorner(float topLeft,float topRight,float bottomRight,float bottomLeft) {
        // Existing params are reused so that settings such as a border stay. Radii go clockwise
        // from top-left, the order setCornersRadii takes.
        RoundingParams roundingParams = getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setCornersRadii(
                topLeft,
                topRight,
                bottomRight,
                bottomLeft
        );
        getHierarchy().setRoundingParams(roundingParams);
    }

}
