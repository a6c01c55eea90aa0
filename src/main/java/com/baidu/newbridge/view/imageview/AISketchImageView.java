/*
 * SketchImageView whose drawing pass swallows exceptions.
 */
package com.baidu.newbridge.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.panpf.sketch.SketchImageView;

public class AISketchImageView extends SketchImageView {

    public AISketchImageView(@NonNull Context context) {
        super(context);
    }

    public AISketchImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AISketchImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any exception from the parent's drawing is caught and its stack trace printed. A failure
        // in one draw pass therefore does not propagate out of onDraw.
        try{
            super.onDraw(canvas);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
