// Stand-in for com.baidu.swan.apps.core.container.NgWebView (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.container;

public class NgWebView {

    public void doSelectionCancel() {
    }

    public android.view.View covertToView() { return null;
    }

    public void updateAndShowPopupWindow(int width, int height, int x, int y, String contentText, boolean p5) {
    }

    /** The web view that shows the page now. */
    public android.view.View getCurrentWebView() {
        return covertToView();
    }
}
