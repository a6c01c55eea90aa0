// Stand-in for com.baidu.webkit.sdk.WebView (the browser kernel's web view, not in the tree): a plain view container;
// the engine's pages are not rendered by this host.
package com.baidu.webkit.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    public WebView(Context context) {
        super(context);
    }
}
