/*
 * Shows the video's author avatar or initial, the author name, the title and an enhance button,
 * all inflated from one layout and filled in by bind. bind also starts a 100-second timer that
 * reports elapsed seconds to the enhance button on each tick. It stops once the button reports it
 * has been enhanced, and it subscribes to AdVideoDetailEvent messages that pause or resume that
 * timer. Clicks on the avatar, name, title, container and enhance button all reach one
 * ClickCallback. dispatchTouchEvent swallows the lift of a touch that moved, so a drag is not read
 * as a click. attachTo adds the view to a parent, and dismiss removes it and stops the timer, the
 * animations and the bus subscription.
 */
package com.baidu.swan.game.ad.maxview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.searchbox.bdeventbus.Action;
import com.baidu.searchbox.bdeventbus.BdEventBus;
import com.baidu.swan.game.ad.R;
import com.baidu.swan.game.ad.entity.AdPortraitVideoInfo;
import com.baidu.swan.game.ad.interfaces.IEnhancementBtnListener;
import com.baidu.swan.game.ad.utils.CommonUtils;
import com.baidu.swan.game.ad.utils.CountDownTimer;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * @brief 视频信息区域，包括作者信息、视频标题、增强按钮
 */
public class AdVideoUserInfoContainer extends FrameLayout {
    /*内部回调*/
    public ClickCallback clickCallback = null;

    public LinearLayout authorContainer;
    public SimpleDraweeView authorAvatar;
    public TextView authorAvatarText;
    public TextView authorName;
    public TextView titleView;
    public RelativeLayout infoLayout;

    //增强按钮
    public AdEnhanceButtonView enhanceButton;
    /**
     * The current fade, which each fade call and releaseAnimations cancel and replace or clear.
     */
    public AlphaAnimation fadeAnimation;
    public GestureDetector gestureDetector;
    /**
     * Raw screen x of the last ACTION_DOWN, compared with each later move.
     */
    public int downX;
    public int downY;
    /**
     * Set once a move goes 5 px or more from the down point, and cleared on the next up or cancel.
     */
    public boolean touchMoved = false;

    /**
     * The same object is used for register and unregister, so dismiss removes exactly this view's
     * bus listener.
     */
    public final Object subscriber = new Object(); //Subscriber对象

    public View panelBackground;

    // 增强按钮状态标记，置位后停止进度通知
    public boolean enhanceClicked;

    //每秒触发的计时器，用于通知增强按钮组件播放进度
    public CountDownTimer progressTimer;

    /**
     * Cleared by event type 2 and set by type 1. Event type 4 resumes the timer only while this is
     * true.
     */
    public boolean playbackActive = true;

    public AdVideoUserInfoContainer(Context context) {
        this(context, null);
    }

    public AdVideoUserInfoContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdVideoUserInfoContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Views are inflated and looked up here, so they exist before bind touches them.
        initViews();
    }

    /**
     * 页面绑定数据，必要的初始化操作也在此进行
     *
     * @param data 视频广告信息
     */
    public boolean bind(final AdPortraitVideoInfo data) {
        // 重置到默认状态
        panelBackground.getLayoutParams().height = CommonUtils.dp2px(100.0F);
        // Background height and visibility are set back to their defaults first, so a view that
        // was dismissed or shrunk starts again from the same state.
        setVisibility(VISIBLE);

        // bind to data
        setTag(data);

        // 头像
        if (!TextUtils.isEmpty(data.getAvatarUrl())) {
            // Avatar choice: an image URL wins. Without one, the first character of the author
            // name is shown as text, and with neither, both avatar views are hidden.
            authorAvatarText.setVisibility(GONE);
            authorAvatar.setVisibility(VISIBLE);
            authorAvatar.getHierarchy().setPlaceholderImage(R.drawable.ad_video_corner_img_default, ScalingUtils.ScaleType.FIT_XY);
            authorAvatar.setImageURI(Uri.parse(data.getAvatarUrl()));
        } else if (!TextUtils.isEmpty(data.getAuthorName())) {
            authorAvatar.setVisibility(GONE);
            // The name was checked as non-empty, so substring(0, 1) always has one UTF-16 unit to
            // take.
            authorAvatarText.setText(data.getAuthorName().substring(0, 1));
            authorAvatarText.setVisibility(VISIBLE);
        } else {
            authorAvatar.setVisibility(GONE);
            authorAvatarText.setVisibility(GONE);
        }

        //作者名字
        if (!TextUtils.isEmpty(data.getAuthorName())) {
            // An empty name leaves authorName's current text unchanged.
            authorName.setText(data.getAuthorName());
        }

        // 标题
        if (!TextUtils.isEmpty(data.getTitle())) {
            titleView.setText(data.getTitle());
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }

        //订阅事件
        subscribeEvents();

        // 底部按钮部分
        enhanceClicked = false;
        // The flag is cleared just before the new button is built, so a fresh bind reports
        // progress again until that button calls onEnhanced.
        bindEnhanceButton(data);

        // 使用计时器通知增强按钮组件播放进度
        progressTimer = new CountDownTimer(100000L, 1000L).setStatusListener(new CountDownTimer.StatusListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed whole seconds out of 100000 ms: millisUntilFinished 97000 gives
                // round(3.0) = 3, and 96400 gives round(3.6) = 4.
                int curTime = Math.round((100000L - millisUntilFinished) / 1000.0F);

                // The flag is only checked on a tick, so progress stops at most one tick after
                // onEnhanced. Nulling the timer also makes later bus events return early.
                if (enhanceClicked) {
                    // 按钮已置位，停止通知
                    progressTimer.cancel();
                    progressTimer = null;
                } else {
                    //通知增强按钮组件更新进度
                    if (enhanceButton != null) {
                        enhanceButton.updateProgress(curTime);
                    }
                }
            }
        });
        // The timer starts inside bind, so bus events have something to pause or resume only after
        // bind.
        progressTimer.start();

        //绑定点击事件
        bindClickListeners();

        // The method always returns true.
        return true;
    }

    /**
     * 从父布局中脱离自己，并且不再响应外部的事件
     */
    public void dismiss() {
        // The view is hidden first, then the timer and animations are stopped, the view is removed
        // from its parent, and finally it is unsubscribed.
        setVisibility(GONE);
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        releaseAnimations(); //释放可能存在的动画
        detachFromParent();
        BdEventBus.Companion.getDefault().unregister(subscriber);
    }

    /**
     * 渐隐渐显隐藏信息层
     *
     * @param during  持续时间
     * @param visible 是否显示
     */
    public void fade(long during, boolean visible) {
        fadeWithTarget(during, visible, true);
    }

    public void fadeWithTarget(long during, boolean visible, boolean hideTitle) {
        // Any running fade is cancelled, so only one alpha animation drives the panels.
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
            fadeAnimation = null;
        }
        if (visible) {
            fadeAnimation = new AlphaAnimation(0f, 1f);
        } else {
            fadeAnimation = new AlphaAnimation(1f, 0f);
        }

        fadeAnimation.setDuration(during);
        // fillAfter keeps the end alpha once the animation finishes, so a fade-out leaves the
        // views transparent but still laid out.
        fadeAnimation.setFillAfter(true);
        // hideTitle true fades the whole info layout. False fades only the enhance button and the
        // author row with the same animation, leaving the title as it is.
        if (hideTitle) {
            infoLayout.startAnimation(fadeAnimation);
        } else {
            if (enhanceButton instanceof View) {
                enhanceButton.startAnimation(fadeAnimation);
            }
            authorContainer.startAnimation(fadeAnimation);
        }
    }

    public void setOnClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * attach自己到父布局
     *
     * @param parent 父布局
     */
    public void attachTo(@NonNull ViewGroup parent) {
        // Detaching first lets attachTo move the view between parents, since addView rejects a
        // child that already has a parent.
        detachFromParent();
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(this, layoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 记录按下位置，发生滑动后拦截抬起事件，避免触发点击
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        // ACTION_MASK strips the pointer index bits from the action code.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (touchMoved) {
                    touchMoved = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - downX;
                float dy = y - downY;
                // Example: moving 3 px right and 6 px down reaches the 5 px limit on the y axis
                // and marks the touch as moved.
                if (Math.abs(dx) >= 5.0F || Math.abs(dy) >= 5.0F) {
                    touchMoved = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (touchMoved) {
                    touchMoved = false;
                    // Returning true without calling super consumes the up, so neither children
                    // nor this view's own click listener sees a click after a drag.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 将自己从父布局中移除
     */
    public final void detachFromParent() {
        View parent = (View) getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    /**
     * 去掉所有动画
     */
    public final void releaseAnimations() {
        // dismiss calls this, so the enhance button is released together with the fade.
        if (enhanceButton instanceof AdEnhanceButtonView) {
            enhanceButton.release();
        }
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
            fadeAnimation = null;
        }
    }

    /**
     * 初始化界面
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.swan_ad_video_over_info_vertical, this);
        titleView = (TextView) findViewById(R.id.ad_video_title);
        infoLayout = (RelativeLayout) findViewById(R.id.ad_video_info);
        authorContainer = (LinearLayout) findViewById(R.id.ad_author_container);
        authorAvatar = (SimpleDraweeView) findViewById(R.id.ad_author_avatar);
        authorAvatarText = (TextView) findViewById(R.id.ad_author_avatar_txt);
        authorName = (TextView) findViewById(R.id.ad_author_name);
        panelBackground = findViewById(R.id.ad_panel_constant_bg);
        // onTouchEvent feeds this detector, and its listener leaves double taps to the default
        // handling.
        gestureDetector = new GestureDetector(getContext(), new UserInfoGestureListener());
    }

    /**
     * 事件订阅
     */
    public final void subscribeEvents() {
        //订阅视频详情页的相关事件
        BdEventBus.Companion.getDefault().register(subscriber, AdVideoDetailEvent.class, 1, new Action<AdVideoDetailEvent>() {

            @Override
            public void call(AdVideoDetailEvent event) {
                // Events that arrive before bind or after the timer was cleared are ignored.
                if (progressTimer == null) {
                    return;
                }

                switch (event.type) {
                    case 1:
                        playbackActive = true;
                        progressTimer.resume();
                        break;
                    case 2:
                        playbackActive = false;
                        progressTimer.pause();
                        break;
                    // Types 3 and 5 pause without touching playbackActive, so a later type 4
                    // resumes only if the last type 1 or 2 event was type 1.
                    case 3:
                    case 5:
                        progressTimer.pause();
                        break;
                    case 4:
                        if (playbackActive) {
                            progressTimer.resume();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 绑定监听器
     */
    public final void bindClickListeners() {
        // One listener serves every clickable part, and each click reports fromFeedFlow as true.
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCallback != null) {
                    clickCallback.onClicked(true);
                }
            }
        };
        authorAvatar.setOnClickListener(clickListener);
        authorAvatarText.setOnClickListener(clickListener);
        authorName.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);
        setOnClickListener(clickListener);
    }

    /**
     * 创建并绑定增强按钮部分
     */
    public final void bindEnhanceButton(@NonNull AdPortraitVideoInfo data) {
        // Every bind builds a new button wrapper around the same container and placeholder views
        // from the layout.
        enhanceButton = new AdEnhanceButtonView(getContext(), (FrameLayout) findViewById(R.id.ad_video_enhance_btn),
                findViewById(R.id.ad_video_btn_placeholder));

        enhanceButton.setEnhanceBtnListener(new IEnhancementBtnListener() {
            @Override
            public void onEnhanced() {
                // 置位后计时器不再通知进度
                enhanceClicked = true;
            }

            @Override
            public void onHidden() {

            }

            // Enhance button clicks reach the same ClickCallback, with true, as clicks on the info
            // area.
            @Override
            public void onClick() {
                // 增强按钮点击与信息区点击走同一回调
                if (clickCallback != null) {
                    clickCallback.onClicked(true);
                }
            }

            @Override
            public void onShown() {
            }

            @Override
            public void onReset() {

            }
        });

        // Data is set after the listener, so the listener is in place before the button receives
        // its data.
        enhanceButton.setData(data);
    }

    /**
     * GestureDetector的一个扩展
     */
    public static class UserInfoGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * The constructor is private, so only this container can create the listener.
         */
        private UserInfoGestureListener() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            return super.onDoubleTap(motionEvent);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches onTouchEvent also goes to the gesture detector, whose result is
        // ignored. The return value comes from the standard FrameLayout handling.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * 点击事件回调接口
     */
    public interface ClickCallback {
        /**
         * 点击时调用
         */
        void onClicked(boolean fromFeedFlow);
    }
}
