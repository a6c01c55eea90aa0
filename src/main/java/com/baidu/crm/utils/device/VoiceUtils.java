/*
 * Reads the system AudioManager to report a coarse ring-volume level and the current ringer mode.
 */
package com.baidu.crm.utils.device;

import android.content.Context;
import android.media.AudioManager;

public class VoiceUtils {
    public static int getVolumeLevel(Context context) {
        try {
            AudioManager audioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int max = audioMgr.getStreamMaxVolume(AudioManager.STREAM_RING);
            int current = audioMgr.getStreamVolume(AudioManager.STREAM_RING);
            if (current == 0) {
                return 0;
            } else if (current < max / 2) {
                return 1;
            } else {
                return 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // -1 means the audio service could not be read, for example because of a null context.
            return -1;
        }
    }

    /**
     * The ringer mode (AudioManager.RINGER_MODE_NORMAL, _VIBRATE or _SILENT).
     */
    public static int getRingerMode(Context context) {
        // Unlike getVolumeLevel, this method has no guard, so any failure propagates to the
        // caller.
        AudioManager audioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioMgr.getRingerMode();
    }
}
