/*
 * Once a SoundPool finishes loading any sample, plays the receiver's soundId once at full volume
 * on both channels, ignoring sampleId and status.
 */
package com.example.push.receiver;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    BDPushMessageReceiver receiver;

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        soundPool.play(receiver.soundId, 1.0f, 1.0f, 1, 0, 1.0f);
    }
}
