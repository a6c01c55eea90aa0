// Stand-in for com.baidu.swan.game.ad.maxview.WebViewContainer (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.maxview;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class WebViewContainer {

    public void setClipChildren(boolean p0) {
    }

    public void setLayerType(int p0, Object p1) {
    }

    public void setHandleTopYMove(boolean p0) {
    }

    public ViewTreeObserver getViewTreeObserver() { return null;
    }

    public Object getMeasuredHeight() { return null;
    }

    public void setMinFlingVelocity(int p0) {
    }

    public void setUpYVelocityRatio(float p0) {
    }

    public void addView(FrameLayout p0, ViewGroup.LayoutParams p1) {
    }

    public void addView(android.view.View p0) {
    }

    public void setMinTopMargin(int p0) {
    }

    public void setTopMargin(int p0) {
    }

    public void setTopLimit(int p0) {
    }

    public void setStyle(int p0) {
    }

    public Object getParent() { return null;
    }
}
