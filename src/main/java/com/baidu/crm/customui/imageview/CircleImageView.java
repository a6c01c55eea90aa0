/*
 * Displays a drawee image with Fresco circle rounding and also clips each frame to a rounded
 * rectangle before the superclass draws. The constructors turn on the circle rounding first and
 * then move the view to a software layer. setBorder reuses the rounding parameters already in the
 * hierarchy, so the circle setting stays in effect.
 */
package com.baidu.crm.customui.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.generic.RoundingParams;

public class CircleImageView extends AImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void setViewType(Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        }
    }

    public final void init(Context context) {
        // Runs after the superclass constructor, so the hierarchy already exists for
        // getRoundingParams to read.
        applyCircleRounding();
        setViewType(context);
    }

    public void setBorder(int borderColor, int borderWidth) {
        RoundingParams params = getHierarchy().getRoundingParams();
        params.setBorder(borderColor, borderWidth);
        getHierarchy().setRoundingParams(params);
    }

    /**
     * Keeps any existing rounding settings such as a border and only adds the circle flag.
     */
    public final void applyCircleRounding() {
        RoundingParams params = getHierarchy().getRoundingParams();
        if (params == null) {
            params = new RoundingParams();
        }
        params.setRoundAsCircle(true);
        getHierarchy().setRoundingParams(params);
    }
    @Override
    public void onDraw(Canvas canvas) {
        try {
            // The clip is a rectangle of the view's size with corners of a fixed 15 pixel radius;
            // on a 100 by 100 view each corner curves over its first 15 pixels.
            Path path = new Path();
            int w = getWidth();
            int h = getHeight();
            //15 是角的半径
            path.addRoundRect(new RectF(0, 0, w ,h), 15, 15, Path.Direction.CW);

            path.setFillType(Path.FillType.WINDING);
            canvas.clipPath(path);
        } catch (Exception e) {
        }
        // Runs even when building the clip throws, so the image still draws, just unclipped.
        super.onDraw(canvas);
    }
}
