package com.baidu.newbridge.live.imp.haokan.player;

import com.baidu.searchbox.live.interfaces.player.LivePlayer;

/**
 * The player the live plugin gets for the replay of a live stream.
 */
public class HKLiveBackPlayer implements LivePlayer {

    private final String videoPath;

    public HKLiveBackPlayer(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public String getVideoPath() {
        return videoPath;
    }
}
