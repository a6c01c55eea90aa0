/*
 * Lays out children left to right and starts a new row when the next child would pass the right
 * edge. onMeasure first measures all children, then measureChildrenFlow computes each child's
 * rectangle, stores it as that child's tag and returns the overall size under "allChildWidth" and
 * "allChildHeight". onLayout reads those tags back, so it depends on a measure pass over the same
 * children, and any tag a child had is overwritten. Child layout params are cast to
 * MarginLayoutParams.
 */
package com.baidu.newbridge.mine.msgcenter.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 水平流式布局(横向自动折行)
 */
public class HorizontalFlowLayout extends ViewGroup {

    public HorizontalFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * paddingLeft and paddingTop act as the x and y cursor, and selfWidth is the right limit; with
     * selfWidth 100, zero padding and children 60x20 then 50x30, the first sits at x 0..60, the
     * second wraps because 60+50>100 and sits at x 0..50, y 20..50, giving width 100 and height
     * 50.
     */
    public final Map<String, Integer> measureChildrenFlow(int selfWidth) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        int lineMaxHeight = 0;
        int allChildWidth = 0;
        int allChildHeight = 0;

        boolean measureWithSelfWidth = true;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childActualWidth = w + lp.leftMargin + lp.rightMargin;
            int childActualHeight = h + lp.topMargin + lp.bottomMargin;

            //换行
            if (paddingLeft + childActualWidth > selfWidth) {
                paddingLeft = getPaddingLeft();
                paddingTop += lineMaxHeight;
                lineMaxHeight = childActualHeight;
                //当前view处于下一个新行,所以建议宽度为selfWidth
                measureWithSelfWidth = false;
            }

            lineMaxHeight = Math.max(lineMaxHeight, childActualHeight);
            paddingLeft += childActualWidth;
            Rect childRect = new Rect();
            childRect.left = paddingLeft - childActualWidth + lp.leftMargin;
            childRect.top = paddingTop + lp.topMargin;
            childRect.right = paddingLeft - lp.rightMargin;
            childRect.bottom = paddingTop + childActualHeight - lp.bottomMargin;
            child.setTag(childRect);
        }

        Map<String, Integer> widthAndHeight = new HashMap<>();

        // Without any wrap the width is where the cursor stopped, that is left padding plus every
        // child's width and margins; once any row wrapped, the full selfWidth is reported.
        if (measureWithSelfWidth) {
            allChildWidth = paddingLeft;
            widthAndHeight.put("allChildWidth", allChildWidth);
        } else {
            allChildWidth = selfWidth;
            widthAndHeight.put("allChildWidth", selfWidth);
        }

        allChildHeight = paddingTop + lineMaxHeight + getPaddingBottom();
        widthAndHeight.put("allChildHeight", allChildHeight);

        return widthAndHeight;

    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The rectangle is relative to this layout and comes from the last measure pass; the
            // l, t, r, b arguments are not used.
            Rect childClickRect = (Rect) getChildAt(i).getTag();
            child.layout(childClickRect.left, childClickRect.top, childClickRect.right, childClickRect.bottom);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        //按去掉右padding的宽度计算
        int selfWidth = sizeWidth - getPaddingRight();
        Map<String, Integer> widthAndHeight = measureChildrenFlow(selfWidth);
        int cWidth;
        int cHeight;

        if (modeWidth == MeasureSpec.EXACTLY) {
            cWidth = sizeWidth;
        } else {
            cWidth = widthAndHeight.get("allChildWidth") + getPaddingRight();
        }

        if (modeHeight == MeasureSpec.EXACTLY) {
            cHeight = sizeHeight;
        } else {
            // The flow height already includes top and bottom padding.
            cHeight = widthAndHeight.get("allChildHeight");
        }
        setMeasuredDimension(cWidth, cHeight);
    }

}
