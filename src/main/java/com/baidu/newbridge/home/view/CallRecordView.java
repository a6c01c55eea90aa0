/*
 * Plays one recorded call from a URL, with a seek bar, elapsed and remaining time labels, 5000 ms
 * rewind and forward buttons, and a play/pause toggle. initView finds the views, binds click and
 * seek listeners, and creates the MediaPlayer. setSource stores the URL, and the first play press
 * calls prepareMedia, whose asynchronous preparation ends in onPrepared starting playback. While
 * playing, progressHandler re-posts itself every 20 ms to move the seek bar; pausing, completion
 * and errors remove that message. The owner calls setSource before play, pausePlayback and
 * resumePlayback around host pauses, and onDestroy to release the player.
 */
package com.baidu.newbridge.home.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.live.nps.R;
import com.baidu.newbridge.utils.tracking.TrackingApi;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 通话记录
 */

public class CallRecordView extends BaseView {

    public SeekBar seekBar;
    public TextView progressTime, totalTime;
    public ImageView rewindButton, playButton, forwardButton;
    public ProgressBar loadingProgress;

    public String audioUrl;
    public String billId;
    public MediaPlayer mediaPlayer;
    /**
     * Set by onPrepared and cleared on error. Rewind and forward do nothing until it is true.
     */
    public boolean prepared;
    /**
     * Makes onPrepared start playback as soon as preparation finishes.
     */
    public boolean playRequested;
    /**
     * Recorded by pausePlayback so that resumePlayback restarts only when playback had been
     * running.
     */
    public boolean wasPlaying;
    /**
     * Set once the data source is handed to the player, before preparation ends. startPlayback
     * uses it to choose between start and prepareMedia.
     */
    public boolean sourceReady;
    /**
     * Blocks startPlayback, including restarts from onPrepared and onSeekComplete, until
     * resumePlayback clears it.
     */
    public boolean paused;

    /**
     * Each message updates the bar and schedules the next one 20 ms later, so the loop runs until
     * removeMessages(0) is called.
     */
    public Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            updateProgress();
            progressHandler.sendEmptyMessageDelayed(0, 20);
        }
    };

    /**
     * Resumes after any seek, including a seek-bar drag that showPausedState paused, unless the
     * host paused the view.
     */
    private void onSeekComplete(MediaPlayer mp) {
        if (!paused) {
            startPlayback();
        }
    }

    private void onRewindClick(View v) {
        if (prepared) {
            try {
                // Clamped at zero. For example, 3200 ms goes to 0, and 12000 ms goes to 7000.
                int nextPos = Math.max(0, mediaPlayer.getCurrentPosition() - 5000);
                seekBar.setProgress(nextPos);
                mediaPlayer.seekTo(nextPos);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private void onPlayClick(View v) {
        // If playing, this toggles to paused. Otherwise it requests play, which prepares the
        // source on first use, and tracks a play_voice click with the billId.
        if (mediaPlayer.isPlaying()) {
            showPausedState();
        } else {
            playRequested = true;
            startPlayback();
            Map<String, String> values = new HashMap<>();
            values.put("billId", billId);
            TrackingApi.trackClickWithValues(getContext(), "play_voice", values);
        }
    }

    private void onForwardClick(View view) {
        if (prepared) {
            try {
                int currentPos = mediaPlayer.getCurrentPosition();
                // Skipped at the end. Otherwise clamped, so 58000 of 60000 ms goes to 60000, not
                // 63000.
                if (currentPos < mediaPlayer.getDuration()) {
                    int newPos = Math.min(mediaPlayer.getDuration(), currentPos + 5000);
                    seekBar.setProgress(newPos);
                    mediaPlayer.seekTo(newPos);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Enables the controls and starts at once if play was requested. The bar maximum and total
     * time are then set from the duration.
     */
    private void onPrepared(MediaPlayer mp) {
        prepared = true;
        loadingProgress.setVisibility(GONE);
        playButton.setVisibility(View.VISIBLE);
        seekBar.setEnabled(true);
        forwardButton.setEnabled(true);
        rewindButton.setEnabled(true);
        if (playRequested) {
            startPlayback();
        }
        seekBar.setMax(mediaPlayer.getDuration());
        totalTime.setText(formatTime(mediaPlayer.getDuration()));
        progressTime.setVisibility(VISIBLE);
        totalTime.setVisibility(VISIBLE);
    }


    private void onCompletion(MediaPlayer mp) {
        showPausedState();
    }

    public CallRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CallRecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 暂停录音播放
     */
    public void pausePlayback() {
        // If the player exists but is not playing, the method returns without setting paused.
        if (mediaPlayer != null) {
            wasPlaying = mediaPlayer.isPlaying();
            if (!wasPlaying) {
                return;
            }
        }
        paused = true;
        showPausedState();
    }

    /**
     * 恢复录音播放
     */
    public void resumePlayback() {
        // Clears paused first, because startPlayback returns early while it is set.
        paused = false;
        if (wasPlaying) {
            startPlayback();
            wasPlaying = false;
        }
    }

    /**
     * Pauses the player if needed, shows the skip buttons, unselects play and stops the progress
     * loop.
     */
    public final void showPausedState() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        rewindButton.setVisibility(View.VISIBLE);
        forwardButton.setVisibility(View.VISIBLE);
        playButton.setSelected(false);
        progressHandler.removeMessages(0);
    }

    public final void updateProgress() {
        try {
            int currentPosition = mediaPlayer.getCurrentPosition();
            seekBar.setProgress(currentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isLoading reads the spinner's visibility, so the seek-bar listener ignores changes until
     * onPrepared hides the spinner.
     */
    public final void prepareMedia() {
        loadingProgress.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.INVISIBLE);
        seekBar.setEnabled(false);
        forwardButton.setEnabled(false);
        rewindButton.setEnabled(false);
        playRequested = true;
        sourceReady = true;
        try {
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindListeners() {
        rewindButton.setOnClickListener(v -> onRewindClick(v));
        playButton.setOnClickListener(v -> onPlayClick(v));
        forwardButton.setOnClickListener(v -> onForwardClick(v));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The left label shows elapsed time and the right shows remaining time. With max
                // 90000 and progress 30000 they read 0:30 and 1:00.
                if (!isLoading() && mediaPlayer.getDuration() > 0) {
                    progressTime.setText(formatTime(progress));
                    totalTime.setText(formatTime(seekBar.getMax() - progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging pauses. onStopTrackingTouch then seeks, and onSeekComplete restarts
                // playback unless paused.
                showPausedState();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!isLoading()) {
                    int pos = seekBar.getProgress();
                    mediaPlayer.seekTo(pos);
                }
            }
        });
    }

    public final boolean isLoading() {
        return loadingProgress.getVisibility() == VISIBLE;
    }

    public final void startPlayback() {
        if (paused) {
            return;
        }
        if (sourceReady) {
            mediaPlayer.start();
            rewindButton.setVisibility(View.VISIBLE);
            forwardButton.setVisibility(View.VISIBLE);
            playButton.setSelected(true);
            progressHandler.removeMessages(0);
            progressHandler.sendEmptyMessage(0);
        } else {
            prepareMedia();
        }

    }

    public static void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    public void setSource(String audioUrl, String billId) {
        this.audioUrl = audioUrl;
        this.billId = billId;
    }

    /**
     * Hours appear only when nonzero, and minutes are zero-padded only after hours. For example,
     * 3725000 ms gives 1:02:05 and 65000 ms gives 1:05.
     */
    public final String formatTime(int ms) {
        StringBuilder stringBuilder = new StringBuilder();
        int hour = ms / 3600000;
        int minute = ms / 60000 % 60;
        int second = ms / 1000 % 60;
        if (hour != 0) {
            stringBuilder.append(hour).append(":");
        }
        if (stringBuilder.length() > 0 && minute < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(minute).append(":");
        if (second < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(second);
        return stringBuilder.toString();
    }

    @Override
    public void initView(Context context) {
        seekBar = findViewById(R.id.progress);
        progressTime = findViewById(com.baidu.crm.app.aipurchase.R.id.progress_time);
        totalTime = findViewById(com.baidu.crm.app.aipurchase.R.id.all_time);
        rewindButton = findViewById(com.necer.R.id.left);
        playButton = findViewById(com.necer.R.id.start);
        forwardButton = findViewById(com.necer.R.id.right);
        loadingProgress = findViewById(com.baidu.crm.app.aipurchase.R.id.loading_progress);
        bindListeners();
        initPlayer();
        // Lets child views draw beyond this view's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    public void onDestroy() {
        // The progress loop stops first, so no message reaches the released player. A failing stop
        // is caught, so release still runs.
        progressHandler.removeMessages(0);
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }


    public final void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnPreparedListener(mp -> onPrepared(mp));
        mediaPlayer.setOnCompletionListener(mp -> onCompletion(mp));
        mediaPlayer.setOnSeekCompleteListener(mp -> onSeekComplete(mp));
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> onBufferingUpdate(mp, percent));
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Resets the player to idle and clears prepared and sourceReady, so the next play
                // press sets the source and prepares again. Returning true marks the error as
                // handled, so no completion callback follows.
                progressHandler.removeMessages(0);
                mediaPlayer.reset();
                prepared = false;
                sourceReady = false;
                seekBar.setEnabled(false);
                loadingProgress.setVisibility(GONE);
                playButton.setVisibility(View.VISIBLE);
                playButton.setSelected(false);
                return true;
            }
        });
    }

    @Override
    public int getLayoutId(Context context) {
        return com.baidu.crm.app.aipurchase.R.layout.view_record_layout;
    }
}
