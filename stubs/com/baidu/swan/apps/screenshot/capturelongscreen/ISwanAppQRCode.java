// Stand-in for com.baidu.swan.apps.screenshot.capturelongscreen.ISwanAppQRCode (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.screenshot.capturelongscreen;

public interface ISwanAppQRCode {
    Object createQRCode(String p0, int p1, int p2);
}
