/*
 * getRealCount gives the real page count, which LoopViewPager uses as the jump target when
 * wrapping from position 0.
 */
package com.baidu.topsaler.customui.loopviewpager;

import androidx.annotation.IntRange;
import androidx.viewpager.widget.PagerAdapter;

public abstract class LoopPagerAdapter extends PagerAdapter {

    /**
     * Get real page's count
     */
    @IntRange
    public abstract int getRealCount();
}
