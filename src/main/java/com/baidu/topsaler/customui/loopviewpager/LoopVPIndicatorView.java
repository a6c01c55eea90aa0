/*
 * Draws a row of dot images that marks which page is selected. XML attributes give the dot count,
 * the two drawables (gray and blue circles by default) and the starting selection. The dots are
 * built once in the constructor, and setSelectPosition later repaints every dot. The dot count
 * cannot change after construction.
 */
package com.baidu.topsaler.customui.loopviewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.topsaler.customui.R;

/**
 * LoopViewPager关联的指示点View
 */
public class LoopVPIndicatorView extends LinearLayout {

    private int dotCount;
    private int selectedDotRes;//被选中的点的图片id
    private int defaultDotRes;//默认点的图片id
    private int selectedPosition;//默认高亮的Dot

    public LoopVPIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public LoopVPIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            final TypedArray array = getContext().obtainStyledAttributes(attributeSet,
                    R.styleable.LoopVPIndicatorView);
            // With no attribute set, or no attributes at all, the count stays 0 and no dots are
            // created.
            dotCount = array.getInt(R.styleable.LoopVPIndicatorView_dotCount, 0);
            defaultDotRes = array.getResourceId(R.styleable.LoopVPIndicatorView_dotDefault,
                    R.drawable.page_circle_gray);
            selectedDotRes = array.getResourceId(R.styleable.LoopVPIndicatorView_dotSelected,
                    R.drawable.page_circle_blue);
            selectedPosition = array.getInt(R.styleable.LoopVPIndicatorView_dotSelectedPosition, 0);
            array.recycle();
        }
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        initDots();
    }

    private void initDots() {
        final int rightMargin = (int) getResources().getDimension(R.dimen.middle);
        for (int i = 0; i < dotCount; i++) {
            //初始化dot
            final ImageView dot = new ImageView(getContext());
            dot.setBackgroundResource(i == selectedPosition ? selectedDotRes : defaultDotRes);
            // Every dot after the first gets the R.dimen.middle gap on its left.
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                //点之间的间隔
                lp.leftMargin = rightMargin;
            }
            dot.setLayoutParams(lp);
            addView(dot);
        }
    }

    public void setSelectPosition(int selectedPosition) {
        /** 如果传入的值比dot的值大，说明没必要设置了 */
        int count = dotCount;
        // --count turns count into the last valid index, so with 5 dots a position of 5 or more
        // returns early. With 0 dots nothing is rejected, the position is stored and the loop
        // below does nothing. A negative position is stored and leaves every dot unselected.
        if (count > 0 && selectedPosition > --count) {
            return;
        }
        this.selectedPosition = selectedPosition;
        for (int i = 0; i < dotCount; i++) {
            // Relies on the first dotCount children being the dots added in initDots.
            getChildAt(i).setBackgroundResource(i == selectedPosition ? selectedDotRes : defaultDotRes);
        }
    }

}
