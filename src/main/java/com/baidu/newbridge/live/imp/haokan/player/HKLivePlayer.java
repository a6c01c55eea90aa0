package com.baidu.newbridge.live.imp.haokan.player;

import com.baidu.searchbox.live.interfaces.player.LivePlayer;

/**
 * The player the live plugin gets for a live stream.
 */
public class HKLivePlayer implements LivePlayer {

    private final String videoPath;

    public HKLivePlayer(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public String getVideoPath() {
        return videoPath;
    }
}
