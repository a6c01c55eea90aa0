/*
 * Draws a drawee image clipped to a rounded rectangle whose four corner radii are set at run time.
 * setCorner and setCornerRadii both turn their input into an eight-value array and store it
 * through setRoundArray, which also moves the view to a software layer. onDraw clips with that
 * array only when it is not null and otherwise draws like the base view. A border comes from
 * Fresco rounding parameters, separate from this clip.
 */
package com.baidu.crm.customui.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.generic.RoundingParams;

public class CornerImageView extends AImageView {

    /**
     * Eight values as x and y radius pairs for the top-left, top-right, bottom-right and
     * bottom-left corners, the layout Path.addRoundRect expects; null turns clipping off.
     */
    public float[] cornerRadii;

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("NewApi")
    private void setViewType(Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        }
    }

    public final void init(Context context) {

    }

    /**
     * colorId is a color resource id resolved through getResources; existing rounding settings are
     * kept and only the border changes.
     */
    public void setBorderColor(int colorId, int borderWidth) {
        RoundingParams params = getHierarchy().getRoundingParams();
        if (params == null) {
            params = new RoundingParams();
        }
        params.setBorder(getResources().getColor(colorId), borderWidth);
        getHierarchy().setRoundingParams(params);
    }

    /**
     * Each corner gets the same x and y radius, so the corners stay circular arcs.
     */
    public void setCornerRadii(float leftTopRadius, float rightTopRadius, float rightBottomRadius, float leftBottomRadius) {
        setRoundArray(new float[]{
                leftTopRadius, leftTopRadius,
                rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius,
                leftBottomRadius, leftBottomRadius});
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (cornerRadii != null) {
            try {
                Path path = new Path();
                int w = getWidth();
                int h = getHeight();
                //cornerRadii 是各个角的半径
                path.addRoundRect(new RectF(0, 0, w, h), cornerRadii, Path.Direction.CW);

                path.setFillType(Path.FillType.WINDING);
                // Turns on anti-aliasing and bitmap filtering for this canvas to smooth the
                // clipped edges.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                canvas.clipPath(path);
            } catch (Exception e) {
            }
        }
        super.onDraw(canvas);
    }

    /**
     * setCorner(12) stores eight 12s, giving every corner a 12 pixel radius.
     */
    public void setCorner(int radius) {
        setRoundArray(new float[]{
                radius, radius,
                radius, radius,
                radius, radius,
                radius, radius});
    }

    //sdcard/Pictures/1512622654012.jpg
    public void setLocalImgURI(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        setImageURI("file:///" + path);
    }

    public void setRoundArray(float[] radius) {
        cornerRadii = radius;
        // Only a non-null array switches to the software layer; passing null clears the clip but
        // leaves the layer type unchanged.
        if (radius != null) {
            setViewType(getContext());
        }
    }
}
