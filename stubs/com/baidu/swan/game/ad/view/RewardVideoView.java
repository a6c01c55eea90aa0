// Stand-in for com.baidu.swan.game.ad.view.RewardVideoView (the mini-program engine's game-ad module, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.baidu.swan.game.ad.ioc.interfaces.IAdVideoPlayer;

/** The reward video's view: a platform video view, and the player that drives it. */
public class RewardVideoView extends RelativeLayout {
    private final VideoView videoView;

    public RewardVideoView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView);
    }

    public IAdVideoPlayer getPlayer() {
        return new IAdVideoPlayer() {
            @Override
            public void stop() {
                videoView.stopPlayback();
            }
        };
    }
}
