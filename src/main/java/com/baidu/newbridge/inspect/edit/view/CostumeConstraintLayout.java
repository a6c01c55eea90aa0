/*
 * ConstraintLayout measured as a square: its height follows the width spec.
 */
package com.baidu.newbridge.inspect.edit.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CostumeConstraintLayout extends ConstraintLayout {


    public CostumeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CostumeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 高度使用宽度的测量规格
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact width of 300px the height is also measured at 300px, whatever height the
        // layout params request.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
