// Stand-in for com.baidu.swan.apps.util.SwanAppFrescoImageUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.util;

import android.graphics.Bitmap;

import android.net.Uri;

public class SwanAppFrescoImageUtils {
    public static class DownloadSwanAppIconListener {
        public void onDownloaded(String url, Bitmap bitmap) {
        }

    }

    public static class downloadIcon {
    }

    public static boolean isCached(Uri uri) { return false;
    }

    public static void downloadIcon(String imageUrl, Object listener) {
    }

    /** The image kept in the engine's image cache; the host keeps none. */
    public static Bitmap getCachedBitmap(Uri uri, android.content.Context context) {
        return null;
    }
}
