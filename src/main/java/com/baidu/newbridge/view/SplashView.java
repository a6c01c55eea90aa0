/*
 * Shows an opening-screen ad, either an image or a muted video, and decides when to hand control
 * back through OnSplashAdListener. start() wires up the views and asks AppConfig for a screen. The
 * countdown message, video completion and the skip view all lead to onJumpClick, which fires the
 * listener once. Tapping the ad opens its URL by one of four open types and sets isOpenUrl, which
 * holds back the jump until the host calls onStart on return. The host must forward onPause,
 * onStart and onDestory so the video is paused, resumed and stopped.
 */
package com.baidu.newbridge.view;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.newbridge.mine.config.AppConfig;
import com.baidu.newbridge.mine.config.model.ScreenConfig;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class SplashView extends FrameLayout {


    private AppConfig appConfig;
    private VideoView videoView;
    private AImageView imageView;
    /**
     * Playback position in milliseconds, saved on pause or completion; 0 means there is nothing to
     * resume.
     */
    private int seek;
    private TextView more;
    private TextView time;
    private Handler mHandler;
    /**
     * Set once the listener has been told to jump and never cleared here, so the listener fires at
     * most once per view.
     */
    private boolean isJump;
    private OnSplashAdListener onSplashAdListener;
    /**
     * True while the user is in a page opened from the ad; it blocks onJumpClick until onStart
     * clears it and jumps.
     */
    private boolean isOpenUrl;

    public SplashView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SplashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SplashView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OnSplashAdListener getOnSplashAdListener() {
        return onSplashAdListener;
    }

    public void setOnSplashAdListener(OnSplashAdListener onSplashAdListener) {
        this.onSplashAdListener = onSplashAdListener;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.splash_view, this, true);
        // Any message on this handler, in practice the countdown posted by openScreen, ends the
        // splash.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                onJumpClick();
            }
        };
    }

    /**
     * Returns true only when a screen config was found and shown. Any exception during setup is
     * logged and reported as false, so the caller can skip the splash.
     */
    public boolean start() {
        try {
            return adConfig();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean adConfig() {

        imageView = findViewById(R.id.imageView);
        imageView.setDefaultImg(null);
        View videoLayout = findViewById(R.id.videoLayout);
        videoView = findViewById(R.id.videoView);
        videoView.setTag(videoLayout);
        more = findViewById(R.id.more);
        more.setVisibility(GONE);
        time = findViewById(com.necer.R.id.time);



        time.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                onJumpClick();
                TrackUtil.track("app_30000", "open_screen_skip");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Volume 0 on both channels keeps the ad video silent.
                mp.setVolume(0, 0);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Marks playback as finished, so pauseVideo no longer pauses the video or records
                // a position.
                videoView.setTag(R.id.tag_secound, true);
                seek = videoView.getCurrentPosition();
                onJumpClick();
            }
        });


        if (appConfig == null) {
            appConfig = new AppConfig();
        }

        // Runs before openScreen asks the config for a screen to show.
        appConfig.prepare(getContext());

        return openScreen();
    }

    /**
     * Reached from the countdown, video completion and the skip view. The flags turn every call
     * after the first jump into a no-op, and hold the jump back while an opened URL is pending.
     */
    private void onJumpClick() {
        if (onSplashAdListener != null && !isJump && !isOpenUrl) {
            isJump = true;
            onSplashAdListener.onJumpToMain();
        }
    }

    private boolean openScreen() {
        // Returns false when setup did not find these views, and also when AppConfig has no screen
        // to show.
        if (imageView == null || videoView == null || time == null) {
            return false;
        }
        final ScreenConfig screenConfig = appConfig.showScreen(imageView, videoView);
        if (screenConfig == null) {
            return false;
        }

        // show type 2 waits for the video to finish instead of a countdown
        if (2 != screenConfig.getB2bScreenShowType()) {
            // The delay is in milliseconds. For example, a countdown of 3000 ends the splash after
            // three seconds unless openUrl removes message 0 first.
            mHandler.sendEmptyMessageDelayed(0, screenConfig.getB2bScreenShowCountDown());
        }

        time.setVisibility(VISIBLE);
        TrackUtil.track("app_30000", "open_screen_show");


        setOnClick(screenConfig);


        return true;
    }



    /**
     * The video and image areas open the same link. The more label is shown only when the URL is
     * non-empty and the open type is H5 or web.
     */
    private void setOnClick(final ScreenConfig screenConfig) {

        if (screenConfig == null) {
            return;
        }

        videoView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openUrl(screenConfig);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openUrl(screenConfig);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        int type = screenConfig.getB2bJumpUrlOpenType();
        if (TextUtils.isEmpty(screenConfig.getB2bJumpUrl())
                || !(type == OPENTYPE_H5 || type == OPENTYPE_WEB)) {
            return;
        }
        more.setVisibility(VISIBLE);
    }

    /**
     * Dispatches by open type: 1 opens an in-app H5 page, 2 fires an external ACTION_VIEW intent,
     * 3 handles only the STUDYCENTER keyword by opening the main page's learn tab, and 4 routes to
     * bnjs with the URL as its path. The click is tracked for any non-empty URL, even when the
     * type is unknown.
     */
    private void openUrl(ScreenConfig screenConfig) {
        if (screenConfig == null) {
            return;
        }

        if (TextUtils.isEmpty(screenConfig.getB2bJumpUrl())) {
            return;
        }

        if (screenConfig.getB2bJumpUrlOpenType() == OPENTYPE_H5) {
            isOpenUrl = true;
            BARouterModel loginModel = new BARouterModel("h5");
            loginModel.addParams("INTENT_TITLE", "");
            loginModel.addParams("INTENT_URL", screenConfig.getB2bJumpUrl());
            loginModel.addParams("INTENT_HEAD", true);
            loginModel.addParams("INTENT_FROM_PUSH", true);
            loginModel.addParams("INTENT_SHOW_CLOSE_BTN", false);
            loginModel.addParams("INTENT_SHOW_SHARE_TOAST", false);

            // Login is forced here only when the config asks for it with value 1 and the user is
            // logged out.
            if (screenConfig.getNeedLoignForJumpUrl() == 1
                    && !AccountUtils.getInstance().isLogin()) {
                ModuleHandler.startWithLogin(getContext(), loginModel);
            } else {
                BARouter.route(getContext(), loginModel);
            }
            // Cancels the pending countdown. The native and bnjs branches rely on isOpenUrl alone
            // to hold the jump.
            mHandler.removeMessages(0);
        } else if (screenConfig.getB2bJumpUrlOpenType() == OPENTYPE_WEB) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(screenConfig.getB2bJumpUrl()));
                getContext().startActivity(intent);
                // Set only when startActivity returns without throwing; the countdown is removed
                // either way.
                isOpenUrl = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHandler.removeMessages(0);
        } else if (screenConfig.getB2bJumpUrlOpenType() == OPENTYPE_NA) {
            if ("STUDYCENTER".equalsIgnoreCase(screenConfig.getB2bJumpUrl())) {
                BARouterModel model = new BARouterModel("main");
                model.setTab("learn");
                loginJumpRouterModel(model);
                isOpenUrl = true;
            }
        } else if (screenConfig.getB2bJumpUrlOpenType() == OPENTYPE_BNJS) {
            BARouterModel loginModel = new BARouterModel("bnjs");
            loginModel.addParams("path", screenConfig.getB2bJumpUrl());
            if (!AccountUtils.getInstance().isLogin()) {
                ModuleHandler.startWithLogin(getContext(), loginModel);
            } else {
                BARouter.route(getContext(), loginModel);
            }
            isOpenUrl = true;
        }

        Map<Object, Object> obj = new HashMap<>();
        obj.put("url", screenConfig.getB2bJumpUrl());
        TrackUtil.trackWithParams("app_30000", "open_screen_skip_url", obj);
    }

    private void loginJumpRouterModel(BARouterModel model) {
        if (!AccountUtils.getInstance().isLogin()) {
            ModuleHandler.startWithLogin(getContext(), model);
        } else {
            BARouter.route(getContext(), model);
        }
    }

    private static final int OPENTYPE_H5 = 1;
    private static final int OPENTYPE_WEB = 2;
    private static final int OPENTYPE_NA = 3;
    private static final int OPENTYPE_BNJS = 4;

    public void onPause() {
        try {
            pauseVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pauseVideo() {
        if (videoView == null) {
            return;
        }

        Object tag = videoView.getTag(R.id.tag_secound);
        // Only a video that is still playing and has not completed is paused, and its position is
        // kept for resumeVideo.
        if (videoView.isPlaying() && tag == null) {
            videoView.pause();
            seek = videoView.getCurrentPosition();
        }
    }

    public void onStart() {
        try {

            // Returning from a page opened from the ad ends the splash. The flag must be cleared
            // first, because onJumpClick ignores calls while isOpenUrl is set.
            if (isOpenUrl) {
                isOpenUrl = false;
                onJumpClick();
            }

            resumeVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resumeVideo() {
        // A seek of 0 is read as nothing to resume. Resetting it to 0 afterwards keeps a second
        // onStart from seeking again.
        if (seek != 0 && videoView != null) {
            videoView.seekTo(seek);
            videoView.resume();
            videoView.start();
            seek = 0;
        }
    }

    /**
     * Stops playback only if the video is still playing; exceptions are logged rather than thrown
     * to the host.
     */
    public void onDestory() {
        try {
            if (videoView == null) {
                return;
            }
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the host to leave the splash; onJumpClick calls it at most once.
     */
    public interface OnSplashAdListener {
        void onJumpToMain();
    }
}
