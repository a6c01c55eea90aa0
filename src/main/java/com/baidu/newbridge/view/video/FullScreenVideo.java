/*
 * Plays one video file full-size on this SurfaceView through a MediaPlayer that init creates once
 * for all three constructors. start(path) sets the source and prepares synchronously, and the
 * prepared listener then begins playback. When the surface is created the player is attached to
 * it. When the surface is destroyed the player is paused and a flag is set, so the next surface
 * creation resumes playback. onDestroy stops and releases the player, which cannot be used after
 * that.
 */
package com.baidu.newbridge.view.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * @describe 全屏播放视频
 */
public class FullScreenVideo extends SurfaceView implements SurfaceHolder.Callback {

    private MediaPlayer player;
    private SurfaceHolder holder;
    /**
     * Set when the surface goes away and cleared once surfaceCreated has restarted playback.
     */
    private boolean pause;

    public FullScreenVideo(Context context) {
        super(context);
        init();
    }

    public FullScreenVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FullScreenVideo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        holder = getHolder();
        holder.addCallback(this);
        holder.setKeepScreenOn(true);
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // prepare() in start triggers this callback; the isPlaying check avoids a second start
        // call.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (!player.isPlaying()){
                    player.start();
                }
            }
        });
    }

    /**
     * An IOException from the source or from prepare is only logged, and playback does not begin.
     */
    public void start(String videoPath){

        try {
            player.setDataSource(videoPath);
            // Scales the video to fill the view, cropping whatever overflows.
            player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            player.setLooping(false);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The video has no output until the surface exists, so the display is attached here rather
        // than in init.
        player.setDisplay(holder);
        if (pause) {
            player.start();
            pause = false;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (player != null && player.isPlaying()) {
            pause = true;
            player.pause();
        }else if (player != null){
            pause = true;
            player.pause();
        }
    }

    public void onResume() {
    }

    public void onDestroy(){
        // isPlaying and stop throw IllegalStateException in some player states; the catch logs it.
        try{
            if (player.isPlaying()){
                player.stop();
            }
            player.release();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }
}
