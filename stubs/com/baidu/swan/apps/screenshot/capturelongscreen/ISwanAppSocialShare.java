// Stand-in for com.baidu.swan.apps.screenshot.capturelongscreen.ISwanAppSocialShare (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.screenshot.capturelongscreen;

import com.baidu.swan.apps.util.typedbox.TypedCallback;

public interface ISwanAppSocialShare {
    Object getAccessUrls(TypedCallback<String> p0, TypedCallback<String> p1);
}
