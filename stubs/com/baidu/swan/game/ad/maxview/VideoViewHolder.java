// Stand-in for com.baidu.swan.game.ad.maxview.VideoViewHolder (the mini-program engine's game-ad module, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.maxview;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame the ad video sits in; sliding it to the left can be switched off. */
public class VideoViewHolder extends FrameLayout {
    private boolean enableSlideLeft;

    public VideoViewHolder(Context context) {
        super(context);
    }

    public void setEnableSlideLeft(boolean enable) {
        enableSlideLeft = enable;
    }
}
