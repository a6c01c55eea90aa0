/*
 * Rates the ringer volume into a coarse level: 0 when silent, 1 below half of the maximum, 2
 * otherwise, and -1 if reading the audio service throws.
 */
package com.baidu.newbridge.utils.device;

import android.content.Context;
import android.media.AudioManager;

/**
 * 声音相关
 *
 */
public class VoiceUtils {
    public static int getVoiceVolumeLevel(Context context) {
        int VoiceVolumeLevel = 2;
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // 获取铃声最大音量
            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            // 获取当前铃声音量
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            if (streamVolume == 0) {
                VoiceVolumeLevel = 0;
                return VoiceVolumeLevel;
            }
            // Integer division halves the maximum, e.g. a maximum of 7 gives 3, so volume 2 rates
            // 1 while volume 3 stays at 2.
            if (streamVolume < streamMaxVolume / 2) {
                VoiceVolumeLevel = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return VoiceVolumeLevel;
    }
}
