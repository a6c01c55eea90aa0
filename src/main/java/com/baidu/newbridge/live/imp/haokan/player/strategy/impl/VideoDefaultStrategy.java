package com.baidu.newbridge.live.imp.haokan.player.strategy.impl;

import com.baidu.newbridge.live.imp.haokan.player.strategy.IVideoUpdateStrategy;

/**
 * Default strategy: shouldUpdate always returns true, so no update is ever held back.
 */
public class VideoDefaultStrategy implements IVideoUpdateStrategy {

    // Creates an instance when the class is loaded.
    static {
        new VideoDefaultStrategy();
    }

    @Override
    public boolean shouldUpdate() {
        return true;
    }
}
