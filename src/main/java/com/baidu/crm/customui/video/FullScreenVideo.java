package com.baidu.crm.customui.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Full-screen video surface that owns its MediaPlayer; the player exists from construction until
 * the view is detached, but frames can only render once the surface is created.
 */
public class FullScreenVideo extends SurfaceView implements SurfaceHolder.Callback {

    public SurfaceHolder surfaceHolder;

    public MediaPlayer mediaPlayer;
    public boolean needsResume;

    public FullScreenVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    public FullScreenVideo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPlayer();
    }

    public final void initPlayer() {

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setKeepScreenOn(true);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                // If playback is already running when preparation completes, leave it as is rather
                // than calling start again.
                if (mediaPlayer.isPlaying()) {
                    return;
                }

                mediaPlayer.start();

            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // After a detach the player is released, so a surface on re-attach has nothing to show.
        if (mediaPlayer == null) {
            return;
        }
        // The display is bound on every surface creation because the surface is rebuilt after
        // surfaceDestroyed.
        mediaPlayer.setDisplay(surfaceHolder);
        // surfaceDestroyed sets needsResume only when it paused active playback, so playback
        // restarts only in that case when the surface comes back.
        if(needsResume){
            mediaPlayer.start();
            needsResume = false;
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // 如果正在播放则暂停，并在 surfaceCreated() 时恢复播放

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            needsResume = true;
            mediaPlayer.pause();
        } else if (mediaPlayer != null) {
            needsResume = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The view is done with, so its player and decoder are let go.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
