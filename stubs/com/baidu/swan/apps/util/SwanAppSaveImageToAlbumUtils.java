// Stand-in for com.baidu.swan.apps.util.SwanAppSaveImageToAlbumUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.util;

import android.content.Context;
import java.io.File;

public class SwanAppSaveImageToAlbumUtils {

    public static Object saveImage(Context p0, File p1) { return null;
    }
}
