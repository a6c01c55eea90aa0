// Stand-in for com.baidu.searchbox.widget.SlideInterceptor (the searchbox runtime's slide-back widget, not in the tree): only the members the tree uses.
package com.baidu.searchbox.widget;

import android.view.MotionEvent;

/** Asked by a slide-back layout whether a touch may start the slide. */
public interface SlideInterceptor {
    boolean isSlidable(MotionEvent e);
}
