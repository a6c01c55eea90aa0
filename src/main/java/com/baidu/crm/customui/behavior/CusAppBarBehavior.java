/*
 * An app-bar behavior that puts its own OverScroller in place of the private "scroller" field a
 * few superclasses up, so it can reach the running fling. When a touch pre-scroll arrives while
 * that scroller is still moving, the fling is aborted first. A non-touch pre-scroll with a zero
 * offset stops the target's nested scroll. The scroller is only set up by the XML-inflation
 * constructor.
 */
package com.baidu.crm.customui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class CusAppBarBehavior extends AppBarLayout.Behavior {

    /**
     * Shared with the superclass through reflection, so aborting it here halts the superclass
     * fling; it stays null with the no-argument constructor.
     */
    public OverScroller overScroller;

    public CusAppBarBehavior() {
    }

    public CusAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public final void initScroller(Context context) {
        // The null check makes repeat calls keep the first scroller and skip the reflection.
        if (overScroller != null) {
            return;
        }
        overScroller = new OverScroller(context);
        //利用反射将自带的私有overScroller对象直接替换成自己的，
        //也可以通过反射的方式给scroller重新赋值；
        try {
            // The walk goes three superclass steps up from the runtime class, so a subclass of
            // this behavior would move the lookup one level.
            Class<?> clz1 = getClass().getSuperclass();
            Class<?> clz2 = clz1.getSuperclass();
            Class<?> header = clz2.getSuperclass();
            Field scroller = header.getDeclaredField("scroller");
            scroller.setAccessible(true);
            // If the lookup or set throws, overScroller is still kept but the superclass goes on
            // using its own scroller.
            scroller.set(this, overScroller);
        } catch (Exception e) {
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        //只处理手动滑动的情况，对于快速滑动（fling）的情况，TYPE_NON_TOUCH不做处理；
        // 当手指随意快速滑动时，通过反射调用父类的overScroller的abortAnimation, 则scroller自然停止；
        if (overScroller != null && (!overScroller.isFinished())) {
            if (type == ViewCompat.TYPE_TOUCH) {
                overScroller.abortAnimation();
            }
        }
        // When getTopAndBottomOffset() returns 0, the non-touch nested scroll on target is
        // stopped before the parent sees this step.
        if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0) {
            ViewCompat.stopNestedScroll(target, type);
        }
        // Super still runs after any abort or stop, so this step's dy is consumed as usual.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }
}
