/*
 * Scroll view that sorts its position into top, bottom or between, and toggles a back-to-top
 * button. Each onScrollChanged first updates the atTop and atBottom flags, then shows or hides the
 * button, then calls checkScrollEdge. checkScrollEdge fires at most one listener callback and then
 * clears notifyEnabled. Only the middle branch sets it again, so each edge is reported once per
 * visit from the middle.
 */
package com.baidu.crm.customui.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.baidu.crm.customui.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.anim.AnimationUtils;

/**
 * 智能滚动到底部监听
 * 设置滚动到底部距离阈值
 * 滚动到底部回调
 * 回到顶部回调
 */
public class AScrollView extends ScrollView {

    public OnSmartScrollChangedListener smartScrollListener;
    public boolean atTop = true;
    public boolean atBottom = false;
    public boolean notifyEnabled = true;

    public int showButtonOffset;
    public int lastVisibleBottom;
    public boolean buttonVisible;
    public ImageView scrollTopButton;
    /**
     * Pixels before the child's end that still count as bottom; with the default 0, only a full
     * scroll to the end counts.
     */
    public int bottomThreshold;

    public AScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initOffset(context);
    }

    public AScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initOffset(context);
    }


    public final void initOffset(Context context) {
        // One and a half screen heights, for example 1920 * 3 / 2 = 2880 pixels.
        this.showButtonOffset = ScreenUtil.getScreenHeight(context) * 3 / 2;
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {


        super.onScrollChanged(l, t, oldl, oldt);

        //当前与滚动条视觉顶部在同一水平线的子视图的底部
        int currentVisibleBottom = getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom();

        if (getScrollY() == 0) {
            atTop = true;
            atBottom = false;
        } else if (currentVisibleBottom < getChildAt(0).getHeight() - bottomThreshold) {
            atBottom = false;
            atTop = false;
            notifyEnabled = true;
        } else {
            atBottom = true;
            atTop = false;
        }


        //超过阈值且向上滚动时显示回到顶部按钮
        if (currentVisibleBottom > showButtonOffset && lastVisibleBottom > currentVisibleBottom) {
            if (!buttonVisible) {
                if (scrollTopButton != null) {
                    scrollTopButton.setVisibility(VISIBLE);
                    AnimationUtils.startResourceAnimation(scrollTopButton, R.anim.fadein);
                }
            }
            buttonVisible = true;
        } else {
            if (buttonVisible) {
                if (scrollTopButton != null) {
                    scrollTopButton.setVisibility(INVISIBLE);
                    AnimationUtils.startResourceAnimation(scrollTopButton, R.anim.fadeout);
                }
            }
            buttonVisible = false;
        }

        // Kept so the next call can compare against it and tell the scroll direction.
        lastVisibleBottom = currentVisibleBottom;

        checkScrollEdge();
    }


    public final void checkScrollEdge() {

        if (!notifyEnabled) {
            return;
        }

        // Top takes priority. A callback clears the gate, so repeated scroll events at the same
        // edge stay silent.
        if (atTop) {
            if (smartScrollListener != null) {
                smartScrollListener.onScrollToTop();
            }
            notifyEnabled = false;
        } else if (atBottom) {
            if (smartScrollListener != null) {
                smartScrollListener.onScrollToBottom();
            }
            notifyEnabled = false;
        }

    }


    public void setOnSmartScrollChangedListener(OnSmartScrollChangedListener listener) {
        this.smartScrollListener = listener;
    }

    /**
     * 设置滚动到底部距离阈值
     */
    public void setBottomThreshold(int threshold) {
        this.bottomThreshold = threshold;
    }

    public int getBottomThreshold() {
        return bottomThreshold;
    }
}
