/*
 * A TextView whose text colour moves between a start colour and an end colour. Both colours come
 * from CrossTextView XML attributes or from the setters. changeTextColor blends each ARGB channel
 * by a ratio, where 0 gives the start colour and 1 gives the end colour.
 */
package com.baidu.hybrid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.hybrid.utils.Styleable;

public class CrossFadeTextView extends TextView {

    /**
     * Both colours stay 0 until they are set from attributes or setters.
     */
    private int mEndTextColor;
    private int mStartTextColor;

    public CrossFadeTextView(Context context) {
        super(context);
        init(context, null);
    }

    public CrossFadeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if ((attrs != null) && !isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.getResourceDeclareStyleableIntArray(getContext(), "CrossTextView"));
            int startTextColor = a.getResourceId(Styleable.getStyleableFieldId(getContext(), "CrossTextView_startTextColor"), -1);
            // The start colour is applied at once, while the end colour is only stored.
            if (startTextColor != -1) {
                mStartTextColor = context.getResources().getColor(startTextColor);
                setTextColor(this.mStartTextColor);
            }

            int endTextColor = a.getResourceId(Styleable.getStyleableFieldId(getContext(), "CrossTextView_endTextColor"), -1);
            if (endTextColor != -1) {
                mEndTextColor = context.getResources().getColor(endTextColor);
            }
            a.recycle();
        }
    }

    public void changeTextColor(float ratio) {
        // Splits the colour into alpha, red, green and blue bytes by shifting and masking.
        int sa = mStartTextColor >> 24 & 0xff;
        int sr = mStartTextColor >> 16 & 0xff;
        int sg = mStartTextColor >> 8 & 0xff;
        int sb = mStartTextColor & 0xff;

        int ea = mEndTextColor >> 24 & 0xff;
        int er = mEndTextColor >> 16 & 0xff;
        int eg = mEndTextColor >> 8 & 0xff;
        int eb = mEndTextColor & 0xff;
        // Each channel is interpolated linearly and truncated toward zero; for example, red going
        // from 0 to 255 at a ratio of 0.5 gives 127.
        sa += (int) ((ea - sa) * ratio);
        sr += (int) ((er - sr) * ratio);
        sg += (int) ((eg - sg) * ratio);
        sb += (int) ((eb - sb) * ratio);
        // Packs the channels back into one ARGB int.
        int cc = sa << 24;
        cc |= sr << 16;
        cc |= sg << 8;
        cc |= sb;
        setTextColor(cc);
    }

    public void setmEndTextColor(int mEndTextColor) {
        // The end colour has no effect until the next changeTextColor call.
        this.mEndTextColor = mEndTextColor;
    }

    public void setmStartTextColor(int mStartTextColor) {
        this.mStartTextColor = mStartTextColor;
        setTextColor(mStartTextColor);
    }
}
