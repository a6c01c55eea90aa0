/*
 * A ScrollView that passes every scroll position change to one optional listener, after the base
 * class has handled it.
 */
package com.baidu.newbridge.sail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SailTaskScrollView extends ScrollView {

    public OnScrollChangedListener scrollChangedListener;

    public SailTaskScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SailTaskScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set the call is skipped; setOnScrollChangedListener replaces any
        // earlier listener, and passing null turns forwarding off.
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }
}
