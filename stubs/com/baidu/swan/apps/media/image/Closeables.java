// Stand-in for com.baidu.swan.apps.media.image.Closeables (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.media.image;

import android.database.Cursor;

public class Closeables {

    public static void closeSafely(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
