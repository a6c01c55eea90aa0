/*
 * Declares a single yes/no decision, shouldUpdate, and a three-state VolumeIconState enum.
 */
package com.baidu.newbridge.live.imp.haokan.player.strategy;

public interface IVideoUpdateStrategy {
    boolean shouldUpdate();


    public enum VolumeIconState {
        FORCE_CLOSE,ALWAYS_SHOW,NORMAL
    }
}
