// Stand-in for com.baidu.swan.apps.media.chooser.menu.PicturePreviewContextMenu (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.media.chooser.menu;

import android.app.Activity;

public class PicturePreviewContextMenu {

    public static void d(int itemId, Activity activity, String imageUrl) {
    }
}
