// Stand-in for com.baidu.swan.game.ad.maxview.WebViewContainer (the mini-program engine's game-ad module, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.maxview;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame of the ad's landing page under the video, which the user drags up; its drag limits are kept. */
public class WebViewContainer extends FrameLayout {
    private boolean handleTopYMove;
    private int minFlingVelocity;
    private float upYVelocityRatio;
    private int minTopMargin;
    private int topMargin;
    private int topLimit;
    private int style;

    public WebViewContainer(Context context) {
        super(context);
    }

    public void setHandleTopYMove(boolean handle) {
        handleTopYMove = handle;
    }

    public void setMinFlingVelocity(int velocity) {
        minFlingVelocity = velocity;
    }

    public void setUpYVelocityRatio(float ratio) {
        upYVelocityRatio = ratio;
    }

    public void setMinTopMargin(int margin) {
        minTopMargin = margin;
    }

    public void setTopMargin(int margin) {
        topMargin = margin;
    }

    public void setTopLimit(int limit) {
        topLimit = limit;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
