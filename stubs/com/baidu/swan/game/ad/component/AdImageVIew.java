// Stand-in for com.baidu.swan.game.ad.component.AdImageVIew (the mini-program engine's game-ad module, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.component;

import android.content.Context;
import android.widget.ImageView;

public class AdImageVIew extends ImageView {
    public AdImageVIew(Context context) {
        super(context);
    }
}
