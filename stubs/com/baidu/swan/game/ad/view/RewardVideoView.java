// Stand-in for com.baidu.swan.game.ad.view.RewardVideoView (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.view;

import android.view.ViewGroup;

public class RewardVideoView {

    public void setLayoutParams(ViewGroup.LayoutParams p0) {
    }

    public void setGravity(int p0) {
    }

    public Object getPlayer() { return null;
    }
}
