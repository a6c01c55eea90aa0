package com.baidu.push.receiver;

import android.media.SoundPool;

// 声音加载完成后播放
class BDPushMessageReceiver$1 implements SoundPool.OnLoadCompleteListener {
    /**
     * Must be set before the sound loads, because its soundId chooses what plays.
     */
    public BDPushMessageReceiver receiver;

    /**
     * Full volume on both channels, priority 1, no loop, normal rate.
     */
    @Override
    public void onLoadComplete(SoundPool soundPool, int i, int i2) {
        //播放该音效
        soundPool.play(BDPushMessageReceiver.getSoundId(this.receiver), 1.0f, 1.0f, 1, 0, 1.0f);
    }
}
