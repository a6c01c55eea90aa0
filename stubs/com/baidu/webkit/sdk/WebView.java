// Stand-in for com.baidu.webkit.sdk.WebView (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.webkit.sdk;

public class WebView {

    public boolean hasFocus() { return false;
    }

    public void requestFocus() {
    }

    public Object getContext() { return null;
    }

    public Object getScrollY() { return null;
    }

    public void setScrollY(int p0) {
    }

    public void measure(int p0, int p1) {
    }

    public Object getWidth() { return null;
    }

    public Object getHeight() { return null;
    }

    public Object getMeasuredHeight() { return null;
    }
}
