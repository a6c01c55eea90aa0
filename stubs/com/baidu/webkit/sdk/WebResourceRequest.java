// Stand-in for com.baidu.webkit.sdk.WebResourceRequest (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.webkit.sdk;

import android.net.Uri;

public class WebResourceRequest {

    public Uri getUrl() { return null;
    }
}
