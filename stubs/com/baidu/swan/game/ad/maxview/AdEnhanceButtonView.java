// Stand-in for com.baidu.swan.game.ad.maxview.AdEnhanceButtonView (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.maxview;

import android.view.animation.AlphaAnimation;
import com.baidu.swan.game.ad.entity.AdPortraitVideoInfo;
import com.baidu.swan.game.ad.interfaces.IEnhancementBtnListener;

public class AdEnhanceButtonView {

    public void updateProgress(int p0) {
    }

    public void startAnimation(AlphaAnimation p0) {
    }

    public void release() {
    }

    public void setEnhanceBtnListener(IEnhancementBtnListener p0) {
    }

    public void setData(AdPortraitVideoInfo p0) {
    }
}
