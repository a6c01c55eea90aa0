// Stand-in for com.baidu.swan.bdprivate.cookie.PrivateSwanAppCookieImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.bdprivate.cookie;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppCookie;

public class PrivateSwanAppCookieImpl implements ISwanAppCookie {
}
