// Stand-in for com.baidu.swan.game.ad.component.AdImageVIew (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.component;

import android.widget.ImageView;

public class AdImageVIew {

    public void setVisibility(int p0) {
    }

    public void setPadding(int p0, int p1, int p2, int p3) {
    }

    public void setScaleType(ImageView.ScaleType p0) {
    }

    public void setImageResource(int p0) {
    }
}
