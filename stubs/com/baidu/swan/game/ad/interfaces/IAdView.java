// Stand-in for com.baidu.swan.game.ad.interfaces.IAdView (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.interfaces;

import android.content.Context;
import android.widget.FrameLayout;
import com.baidu.swan.game.ad.entity.AdPortraitVideoInfo;

public interface IAdView {

    void h(Context context, FrameLayout container, AdPortraitVideoInfo videoInfo);
}
