// Stand-in for com.baidu.swan.apps.ioc.interfaces.ISwanAppQRCode (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.ioc.interfaces;

import android.graphics.Bitmap;

public interface ISwanAppQRCode {
    /** A QR code of the text, width x height pixels, or null when it cannot be made. */
    Bitmap createQRCode(String text, int width, int height);
}
