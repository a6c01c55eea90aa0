// Stand-in for com.baidu.swan.apps.util.SwanAppSaveImageToAlbumUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.util;

import android.content.Context;
import java.io.File;

public class SwanAppSaveImageToAlbumUtils {

    /** Copies the image file into the device's photo album; false when that fails. */
    public static boolean saveImage(Context context, File file) {
        try {
            return android.provider.MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null) != null;
        } catch (java.io.FileNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
