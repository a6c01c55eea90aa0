// Stand-in for com.baidu.webkit.sdk.WebResourceResponse (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.webkit.sdk;

public class WebResourceResponse {
}
