/*
 * Shows a splash screen with either an image or a muted video, then reports its end through
 * OnSplashShowListener. loadSplash gives the downloader and a default model to SplashConfig.
 * tryShow then asks the config for a model bound to the image and video views, reports
 * onSplashShow, and starts a countdown or waits for the video to complete. It also wires up the
 * tap targets. notifyShow fires onSplashEnd at most once and never while paused; tapping the time
 * label reports onSplashClose and cancels the countdown.
 */
package com.baidu.crm.splash;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.crm.splash.model.ScreenConfigModel;
import com.baidu.crm.splash.utils.SplashFileDownload;
import com.baidu.crm.splash.utils.SplashSPUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class SplashView extends FrameLayout {
    public SimpleDraweeView imageView;
    public VideoView videoView;
    public TextView timeView;
    public TextView moreView;
    public ImageView goToImage;
    public ConstraintLayout singleLineBtn;
    public ConstraintLayout doubleLineBtn;
    public TextView singleLineTitle;
    public TextView doubleLineTitle;
    /**
     * When true, taps go to a styled open button; when false, they go to the image, the video and
     * the more label. setOnClick reads it, so it must be set before tryShow.
     */
    public boolean useOpenBtn;
    public OnSplashShowListener listener;
    public SplashConfig config;
    /**
     * The playback position saved by pauseVideo or on completion. Zero means there is nothing to
     * restore.
     */
    public int videoPosition;
    /**
     * Message 0, posted with the countdown delay, ends the splash through notifyShow.
     */
    public Handler messageHandler;
    public ScreenConfigModel model;
    /**
     * Once set, it stops notifyShow from calling onSplashEnd again.
     */
    public boolean showCalled;
    /**
     * True between pauseSplash and resumeSplash. While it is true, notifyShow does nothing.
     */
    public boolean paused;
    public boolean aqcStyle;

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * A null model leaves every tap target unwired.
     */
    private void setOnClick(final ScreenConfigModel model) {
        if (model == null) {
            return;
        }
        if (useOpenBtn) {
            int type = model.getJumpUrlOpenType();
            int openBtnType = model.getScreenJumpBtnStyle();
            String openBtnTitle = model.getScreenJumpBtnTitle();

            // Style 1 uses the two-line button and any other value uses the single-line one. The
            // click listener is always set, but the button becomes visible only when the jump URL
            // is non-empty and the open type is not 0.
            if (openBtnType == 1) {
                doubleLineBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyClick(model);
                    }
                });
                if (!TextUtils.isEmpty(openBtnTitle)) {
                    doubleLineTitle.setText(openBtnTitle);
                }
                if (!TextUtils.isEmpty(model.getJumpUrl()) && type != 0) {
                    doubleLineBtn.setVisibility(View.VISIBLE);
                }
            } else {
                singleLineBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyClick(model);
                    }
                });
                if (!TextUtils.isEmpty(openBtnTitle)) {
                    singleLineTitle.setText(openBtnTitle);
                    if(aqcStyle){
                        // Titles of 14 characters or more get smaller horizontal padding: 17 and
                        // 10 dp instead of 29 and 17 dp.
                        if(openBtnTitle.length()>=14){
                            singleLineTitle.setPadding(dpToPx(17),0,dpToPx(10),0);
                        } else {
                            singleLineTitle.setPadding(dpToPx(29),0,dpToPx(17),10);
                        }
                    }
                }
                if (!TextUtils.isEmpty(model.getJumpUrl()) && type != 0) {
                    singleLineBtn.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Without the open button, the whole image or video is the tap target. The more label
            // is only shown when a link with a non-zero open type exists.
            videoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyClick(model);
                }
            });
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyClick(model);
                }
            });

            int type = model.getJumpUrlOpenType();
            if (!TextUtils.isEmpty(model.getJumpUrl()) && type != 0) {
                moreView.setVisibility(View.VISIBLE);
            }
        }
    }

    public OnSplashShowListener getOnSplashShowListener() {
        return listener;
    }

    public void setOpenUrl(boolean openUrl) {
    }

    public void setOnSplashShowListener(OnSplashShowListener listener) {
        this.listener = listener;
    }

    public void setUseOpenBtn(boolean useOpenBtn) {
        this.useOpenBtn = useOpenBtn;
    }

    public void setOpenBtnBottomMargin(int bottomMargin) {
        // Only the single-line button is moved. Its layout params must be a MarginLayoutParams, or
        // the cast throws.
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) singleLineBtn.getLayoutParams();
        marginLayoutParams.bottomMargin = bottomMargin;
        singleLineBtn.setLayoutParams(marginLayoutParams);
    }

    public void setSingleLineTitleSize(int size) {
        // TextView.setTextSize(float) reads the value in sp.
        singleLineTitle.setTextSize(size);
    }

    public void setOpenBtnBg(int res) {
        singleLineBtn.setBackgroundResource(res);
    }

    public void setGoToImageRes(int res) {
        goToImage.setImageResource(res);
    }

    public void setAqcStyle(boolean aqcStyle) {
        this.aqcStyle = aqcStyle;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 17 dp at density
     * 1.5 gives 25.5 + 0.5 = 26 px.
     */
    public final int dpToPx(float dpVal) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpVal * scale + 0.5f);
    }

    public final void initView(Context context) {
        SplashSPUtils.init(context);

        config = new SplashConfig();

        LayoutInflater.from(context).inflate(R.layout.splash_view, this, true);
        imageView = (SimpleDraweeView) findViewById(R.id.imageView);
        View tempVideoLayout = findViewById(R.id.videoLayout);
        videoView = (VideoView) findViewById(R.id.videoView);
        // The untagged slot keeps the video's layout container. The keyed slot R.id.videoLayout is
        // used separately as a finished flag.
        videoView.setTag(tempVideoLayout);
        moreView = (TextView) findViewById(R.id.more);
        moreView.setVisibility(GONE);
        singleLineBtn = (ConstraintLayout) findViewById(R.id.openBtn_singleLine);
        singleLineBtn.setVisibility(GONE);
        doubleLineBtn = (ConstraintLayout) findViewById(R.id.openBtn_doubleLine);
        doubleLineBtn.setVisibility(GONE);
        singleLineTitle = (TextView) findViewById(R.id.openBtn_singleLine_title);
        doubleLineTitle = (TextView) findViewById(R.id.openBtn_doubleLine_title);
        goToImage = (ImageView) findViewById(R.id.goto_btn_img2);
        useOpenBtn = false;

        timeView = (TextView) findViewById(R.id.time);
        timeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSplashClose(model);
                }
                // Cancels the pending countdown so the timer no longer calls notifyShow.
                // showCalled is left unchanged.
                messageHandler.removeMessages(0);
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Mutes both channels, so the video always plays silently.
                mp.setVolume(0, 0);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Marks playback as finished, so pauseVideo no longer pauses the video or saves
                // its position.
                videoView.setTag(R.id.videoLayout, true);
                videoPosition = videoView.getCurrentPosition();
                notifyShow();
            }
        });

        // A Handler built with no arguments uses the Looper of the thread running initView, so
        // handleMessage runs on that thread.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                notifyShow();
            }
        };
    }

    public void stopVideo() {
        if(videoView !=null && videoView.isPlaying())
            videoView.stopPlayback();
    }

    public void pauseSplash(){
        paused = true;
        pauseVideo();
    }

    /**
     * After a pause, notifyShow is called at once, whether or not the countdown has already run
     * out. Once it has fired, any later message is ignored because of showCalled.
     */
    public void resumeSplash(){
        if(paused){
            paused = false;
            notifyShow();
        }
        resumeVideo();
    }

    public final void notifyShow() {
        if (listener != null && !showCalled && !paused) {
            showCalled = true;
            listener.onSplashEnd(model);
        }
    }

    public final boolean showSplash() {
        // Returns false when the layout lacks any of the three views or the config gives no model.
        // In either case no listener is called and no timer starts.
        if (imageView == null || videoView == null || timeView == null) {
            return false;
        }
        ScreenConfigModel model = config.loadScreenConfig(imageView, videoView);
        this.model = model;
        if (model == null) {
            return false;
        }
        if (listener != null) {
            listener.onSplashShow(model);
        }

        // media type 2 ends by the video's own completion instead of a timer
        if (2 != model.getScreenShowType()) {
            // sendEmptyMessageDelayed reads the countdown value in milliseconds.
            messageHandler.sendEmptyMessageDelayed(0, model.getScreenShowCountDown());
        }
        timeView.setVisibility(VISIBLE);
        setOnClick(model);
        return true;
    }

    public final void notifyClick(ScreenConfigModel model) {
        if (listener != null) {
            listener.onSplashClick(model);
        }
    }

    public final void pauseVideo() {
        if (videoView == null) {
            return;
        }
        // Non-null once the video has completed.
        Object object = videoView.getTag(R.id.videoLayout);

        // Only a video that is still playing is paused, and its position is saved for resumeVideo.
        if (videoView.isPlaying() && object == null) {
            videoView.pause();
            videoPosition = videoView.getCurrentPosition();
        }
    }

    public final void resumeVideo() {
        // Seeks to the saved position and restarts. It then clears the position, so a second
        // resume without a new pause does nothing.
        if (videoPosition != 0 && videoView != null) {
            videoView.seekTo(videoPosition);
            videoView.resume();
            videoView.start();
            videoPosition = 0;
        }
    }

    /**
     * Any error from setting up the config is printed and swallowed. The caller gets no signal
     * from this method.
     */
    public void loadSplash(ScreenConfigModel defaultModel, SplashFileDownload downloader) {
        try {
            config.setFileDownload(downloader);
            config.init(getContext(), defaultModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps showSplash so that any exception counts as a failed show and returns false.
     */
    public boolean tryShow() {
        try {
            boolean success = showSplash();
            return success;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
