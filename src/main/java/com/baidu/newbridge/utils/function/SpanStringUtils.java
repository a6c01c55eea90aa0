/*
 * Builds SpannableStrings for text views. Some are single-character strings whose one character is
 * replaced by a drawable through ImageSpanAlignCenter. Others carry clickable, colored or sized
 * spans over the whole text. Color arguments go through Color.parseColor, so a string such as
 * "#FF0000" is expected and a bad value throws IllegalArgumentException. On empty content, the
 * clickable helper returns an empty string while the size helpers return null.
 */
package com.baidu.newbridge.utils.function;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.communication.emotion.view.ImageSpanAlignCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SpanStringUtils {


    public static ImageSpanAlignCenter createCenteredImageSpan(Context context, Drawable drawable) {
        // Height is fixed at 16 dp and width keeps the drawable's aspect ratio, multiplying before
        // dividing to keep integer precision. Example: a 48x24 drawable at density 3 gives h=48
        // and w=48*48/24=96. A zero minimum height throws ArithmeticException.
        int h = ScreenUtil.dip2px(context, 16.0f);
        int w = drawable.getMinimumWidth() * h / drawable.getMinimumHeight();
        return new ImageSpanAlignCenter(drawable, w, h, 6);
    }

    public static SpannableString createDrawableSpan(Context context, int drawbleRes) {
        Drawable drawable = context.getResources().getDrawable(drawbleRes);
        // The placeholder character is covered by the span over [0,1), so only the image is drawn.
        SpannableString spannableString = new SpannableString("A");
        ImageSpanAlignCenter imageSpan = createCenteredImageSpan(context, drawable);
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString createImageSpan(Context context, int drawbleRes, int drawableWidth, int drawableHeight) {
        // Alignment 0 is passed through unchanged to ImageSpanAlignCenter.
        return createImageSpanWithAlignment(context, drawbleRes, drawableWidth, drawableHeight, 0);
    }

    public static SpannableString createImageSpanWithAlignment(Context context, int drawbleRes, int drawableWidth, int drawableHeight,int align) {
        Drawable drawable = context.getResources().getDrawable(drawbleRes);
        // Bounds are set to the requested size, so the drawable draws at that size rather than its
        // intrinsic one.
        drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        SpannableString spannableString = new SpannableString("A");
        ImageSpanAlignCenter imageSpan = new ImageSpanAlignCenter(drawable, drawableWidth, drawableHeight, align);
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return  spannableString;
    }

    public static SpannableString createClickableSpan(String content, String color, final View.OnClickListener onClickListener) {
        if (TextUtils.isEmpty(content)) {
            // Empty or null content returns an empty SpannableString, not null as the size helpers
            // do.
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(content);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
               if(onClickListener != null){
                   onClickListener.onClick(widget);
               }
                // The click is passed to SensorsDataAutoTrackHelper after the caller's listener
                // runs, and also when that listener is null.
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super is not called, so the span adds neither underline nor the default link
                // color; the ForegroundColorSpan below supplies the color.
                ds.setUnderlineText(false);

            }
        };
        spannableString.setSpan(clickableSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString createSizeColorSpan(String content, int size, String color) {
        if(TextUtils.isEmpty(content)){
            return null;
        }
        SpannableString spannableString = new SpannableString(content);
        // size is in pixels since dip is false. INCLUSIVE_EXCLUSIVE lets text inserted at the
        // start inherit the size and color.
        spannableString.setSpan(new AbsoluteSizeSpan(size, false), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置大小
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString createSizeSpan(String content, int size) {
        if(TextUtils.isEmpty(content)){
            return null;
        }
        SpannableString spannableString = new SpannableString(content);
        // Exclusive at both ends here, unlike createSizeColorSpan, so text inserted at either edge
        // stays unsized.
        spannableString.setSpan(new AbsoluteSizeSpan(size, false), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置大小
        return spannableString;
    }



}
