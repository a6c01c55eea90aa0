/*
 * Builds a full-screen ad view tree: a black root RelativeLayout holds a vertical layout whose
 * WebViewContainer wraps a rounded content FrameLayout that mAdView fills. When the video info's
 * j() string is not empty, it also adds a video holder with a cover image, a player frame, a
 * RewardVideoView, user info, tips and a close button. The constructor runs initViews, which
 * builds the web part, reads screen values, then calls applyLayout. Most add methods return early
 * when their view already exists, and several need an earlier step's field to be non-null, so the
 * call order in addVideoContent matters. releaseViews stops the player and nulls fields so the
 * tree can be rebuilt.
 */
package com.baidu.swan.game.ad.maxview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.baidu.swan.game.ad.R;
import com.baidu.swan.game.ad.component.AdImageVIew;
import com.baidu.swan.game.ad.entity.AdPortraitVideoInfo;
import com.baidu.swan.game.ad.interfaces.IAdView;
import com.baidu.swan.game.ad.ioc.interfaces.IAdVideoPlayer;
import com.baidu.swan.game.ad.utils.CommonUtils;
import com.baidu.swan.game.ad.view.RewardVideoView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * AdMaxView UI创建
 */
public class AdMaxViewUI {
    /**
     * Created in addRewardVideoView; its player is kept separately in mPlayer.
     */
    public RewardVideoView mRewardVideoView;//信息流视频
    /**
     * Non-null once a RewardVideoView exists; addRewardVideoView and addUserInfoContainer test it,
     * and releaseViews stops and nulls it.
     */
    public IAdVideoPlayer mPlayer;
    public final AdPortraitVideoInfo mVideoInfo;
    public RelativeLayout mRootLayout;
    public FrameLayout mVideoFrame;
    /**
     * Set in initViews as CommonUtils.i over CommonUtils.j, cast to float so the division is not
     * integer division.
     */
    public float mScreenRatio;
    public final IAdView mAdView;
    /**
     * Passed as-is to AdVideoUtils.a for the video frame and inverted for the cover in
     * addForegroundView (1 / 1.78 is about 0.562).
     */
    public double mVideoRatio = 1.78;
    public final Context mContext;
    public AdVideoImmersiveTipsView mImmersiveTipsView;
    public AdVideoUserInfoContainer mUserInfoContainer;
    public WebViewContainer mWebViewContainer;//内容
    public SimpleDraweeView mCoverImage;//封面图
    public RelativeLayout mForegroundLayout;//前景layout
    public FrameLayout mContentLayout;
    public VideoViewHolder mVideoViewHolder;//VideoHolder，专门放videoview
    public AdImageVIew mCloseButton;//关闭按钮
    /**
     * Zero until initViews runs; then used as the height of the holder and foreground and as the
     * content's top offset.
     */
    public int mScreenHeight = 0;
    /**
     * Written by the pre-draw listener and copied into the content layout's height.
     */
    public int mWebViewHeight = 0;

    public AdMaxViewUI(Context context, AdPortraitVideoInfo videoInfo, IAdView adView) {
        mContext = context;
        mVideoInfo = videoInfo;
        mAdView = adView;
        // The three final fields must be set first because initViews and the methods it calls read
        // all of them.
        initViews();
    }

    /**
     * 构建UI
     */
    public final void initViews() {
        // A holder that exists but has no children triggers a full release before rebuilding; on
        // first construction the holder is null and this is skipped.
        if (mVideoViewHolder != null) {
            if (mVideoViewHolder.getChildCount() == 0) {
                releaseViews();
            }
        }

        // A new root is made on every call; any previous root is not reused.
        mRootLayout = new RelativeLayout(mContext);
        mRootLayout.setBackgroundColor(Color.BLACK);
        LinearLayout webviewLayout = createWebViewLayout();
        mRootLayout.addView(webviewLayout);

        // Read before applyLayout because the holder, foreground and video frame are sized from
        // these values.
        mScreenHeight = CommonUtils.i(mContext);
        mScreenRatio = (float) CommonUtils.i(mContext)
                / (float) CommonUtils.j(mContext);

        // 执行一次重新布局操作
        applyLayout();
    }

    /**
     * 创建落地页layout
     *
     * @return LinearLayout
     */
    public LinearLayout createWebViewLayout() {
        // Sets mWebViewContainer and mContentLayout as side effects, then returns the wrapper
        // layout for initViews to attach.
        final LinearLayout weblayout = new LinearLayout(mContext);
        weblayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams mFlWebViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        mWebViewContainer = new WebViewContainer(mContext);
        mWebViewContainer.setClipChildren(false);
        mWebViewContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebViewContainer.setHandleTopYMove(true);
        // The width and height are now both MATCH_PARENT; the pre-draw listener later swaps the
        // height for the container's measured height.
        mFlWebViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        ViewTreeObserver webViewVto = mWebViewContainer.getViewTreeObserver();
        if (webViewVto != null) {
            // One-shot listener: on the first pre-draw it copies the container's measured height
            // into the content layout and clears its bottom margin, then removes itself. For
            // example, a container measured at 1920 px gives the content a height of 1920.
            // Returning true lets the frame draw.
            webViewVto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    mWebViewHeight = mWebViewContainer.getMeasuredHeight();
                    // If there is no content layout yet, the listener only detaches itself and
                    // sizes nothing.
                    if (mContentLayout == null) {
                        ViewTreeObserver vto = mWebViewContainer.getViewTreeObserver();
                        if (vto != null && vto.isAlive()) {
                            vto.removeOnPreDrawListener(this);
                        }
                        return true;
                    }
                    FrameLayout.LayoutParams rl_params_content = (FrameLayout.LayoutParams) mContentLayout.getLayoutParams();
                    rl_params_content.height = mWebViewHeight;
                    rl_params_content.bottomMargin = 0;
                    mContentLayout.setLayoutParams(rl_params_content);
                    ViewTreeObserver vto = mWebViewContainer.getViewTreeObserver();
                    if (vto != null && vto.isAlive()) {
                        vto.removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });
        }
        mWebViewContainer.setMinFlingVelocity(400);
        mWebViewContainer.setUpYVelocityRatio(3.5f);
        // content-base
        mContentLayout = new FrameLayout(mContext);
        // The content is added with FrameLayout params, which the pre-draw listener and
        // adjustWebViewPosition rely on when they cast getLayoutParams.
        mWebViewContainer.addView(mContentLayout, mFlWebViewParams);

        // Outline clipping needs Lollipop or later; on older versions the content corners stay
        // square.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mContentLayout.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The rectangle is rebuilt from the current measured size on each outline
                    // query, so it follows size changes; the corner radius is CommonUtils.a(18).
                    Rect rect = new Rect(0, 0, mContentLayout.getMeasuredWidth(), mContentLayout.getMeasuredHeight());
                    outline.setRoundRect(rect, CommonUtils.a(18));
                }
            });
            // 裁剪
            mContentLayout.setClipToOutline(true);
        }
        // The content layout is handed to the ad view only after clipping is set up.
        mAdView.h(mContext, mContentLayout, mVideoInfo);
        LinearLayout.LayoutParams lvParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 with MATCH_PARENT lets the container take all vertical space in the wrapper.
        lvParams.weight = 1;
        weblayout.setClipChildren(false);
        weblayout.addView(mWebViewContainer, lvParams);
        return weblayout;
    }

    /**
     * 释放view
     */
    public void releaseViews() {
        // Each released field is nulled so the add methods will build it again, and null fields
        // are skipped, so a second call does nothing. mRewardVideoView, mForegroundLayout and
        // mCoverImage are left as they are.
        if (mUserInfoContainer != null) {
            mUserInfoContainer.dismiss();
            mUserInfoContainer = null;
        }
        // 停止播放并销毁掉player
        if (mPlayer != null) {
            // The player is stopped before its holder is detached below.
            mPlayer.stop();
            mPlayer = null;
        }

        if (mVideoViewHolder != null) {
            // The holder is taken out of its parent before its children are cleared.
            ViewGroup parent = (ViewGroup) mVideoViewHolder.getParent();
            if (parent != null) {
                parent.removeView(mVideoViewHolder);
            }
            mVideoViewHolder.removeAllViews();
            mVideoViewHolder = null;
            // The video frame lives inside the holder, so it is dropped with it and addVideoFrame
            // can build a new one.
            mVideoFrame = null;
        }
        if (mCloseButton != null) {
            mCloseButton.setVisibility(View.GONE);
            if (mRootLayout != null) {
                mRootLayout.removeView(mCloseButton);
            }
            mCloseButton = null;
        }

        if (mImmersiveTipsView != null) {
            mImmersiveTipsView.release();
            mImmersiveTipsView = null;
        }
    }

    @NonNull
    public final SimpleDraweeView createCoverImage() {
        // Returns a new, unattached view on each call; the caller decides where it goes.
        SimpleDraweeView coverImageView = new SimpleDraweeView(mContext);
        FrameLayout.LayoutParams lvParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        coverImageView.setBackgroundResource(R.drawable.ad_immersive_video_bg);
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImageView.setLayoutParams(lvParam);
        return coverImageView;
    }

    public final void addCloseButton() {
        // Does nothing without a root or when a button already exists, so only one close button is
        // ever attached.
        if (mRootLayout == null || mCloseButton != null) {
            return;
        }
        mCloseButton = new AdImageVIew(mContext);
        RelativeLayout.LayoutParams rl_params_close = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Right-aligned at the top of the root, CommonUtils.a(39) square with CommonUtils.a(10)
        // padding on every side. Being added after the holder, it is drawn above it.
        rl_params_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rl_params_close.setMarginEnd(CommonUtils.a(5));
        rl_params_close.height = CommonUtils.a(39);
        rl_params_close.width = CommonUtils.a(39);
        int padding = CommonUtils.a(10);
        mCloseButton.setPadding(padding, padding, padding, padding);
        mCloseButton.setImageResource(R.drawable.ad_vertical_video_detail_close_btn);
        mCloseButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mRootLayout.addView(mCloseButton, rl_params_close);
    }

    public final void addForegroundView() {
        if (mForegroundLayout != null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The root is passed only for layout-param inflation and the view is not attached; it is
        // added below with its own params.
        mForegroundLayout = (RelativeLayout) inflater.inflate(R.layout.swan_ad_video_detail_forground_view, mRootLayout, false);
        // The inflated ad_video_img view becomes mCoverImage, and a second cover from
        // createCoverImage goes in at index 0, beneath every inflated child.
        mCoverImage = (SimpleDraweeView) mForegroundLayout.findViewById(R.id.ad_video_img);

        mForegroundLayout.addView(createCoverImage(), 0);
        RelativeLayout.LayoutParams vfParam = (RelativeLayout.LayoutParams) mCoverImage.getLayoutParams();
        if (vfParam != null) {
            // Runs only if the inflated cover has params, which are adjusted in place using the
            // inverted video ratio.
            AdVideoUtils.b(vfParam, CommonUtils.j(mContext), mScreenHeight, mScreenRatio, 1 / mVideoRatio, true);
            mCoverImage.setLayoutParams(vfParam);
        }
        FrameLayout.LayoutParams rl_params_fore = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The foreground is fixed to mScreenHeight rather than wrapping its content.
        rl_params_fore.height = mScreenHeight;
        mRootLayout.addView(mForegroundLayout, rl_params_fore);
    }

    public final void addTipsView() {
        // Tips are created once and only when the web container exists; they go inside the
        // container and the guide starts with (5, 0).
        if (mImmersiveTipsView != null) {
            return;
        }
        if (mWebViewContainer == null) {
            return;
        }

        mImmersiveTipsView = new AdVideoImmersiveTipsView(mContext);
        mWebViewContainer.addView(mImmersiveTipsView);
        mImmersiveTipsView.startGuide(5, 0);
    }

    public final void addVideoFrame() {
        if (mVideoFrame != null) {
            return;
        }
        if (mVideoViewHolder == null) {
            return;
        }
        // Reset to 1.78 whenever a new frame is built.
        mVideoRatio = 1.78;
        mVideoFrame = new FrameLayout(mContext);
        FrameLayout.LayoutParams vfParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The params are changed in place by AdVideoUtils.a before the frame is added with them.
        AdVideoUtils.a(vfParam,
                CommonUtils.j(mContext), mScreenHeight, mScreenRatio, mVideoRatio, true);
        // The frame is added after the cover image that addVideoContent placed in the holder, so
        // it draws above it.
        mVideoViewHolder.addView(mVideoFrame, vfParam);
    }

    public final void applyLayout() {
        // The video part runs only when j() is non-empty; otherwise only the margin step below
        // runs. The foreground comes first because addRewardVideoView loads the cover into
        // mCoverImage, and adjustWebViewPosition needs the holder and foreground to exist.
        if (!TextUtils.isEmpty(mVideoInfo.j())) {
            addForegroundView();
            addVideoContent();
            adjustWebViewPosition();
            if (mVideoViewHolder != null) {
                // The holder was created INVISIBLE and is shown only once its content is in place.
                mVideoViewHolder.setVisibility(View.VISIBLE);
            }
        }

        if (mWebViewContainer != null) {
            // The same value is used for the container's minimum top margin and the content's
            // bottom padding; the other paddings are kept.
            int margin = CommonUtils.a(49);
            mWebViewContainer.setMinTopMargin(margin);
            if (mContentLayout != null) {
                mContentLayout.setPadding(
                        mContentLayout.getPaddingLeft(),
                        mContentLayout.getPaddingTop(),
                        mContentLayout.getPaddingRight(),
                        margin);
            }
        }
    }

    public final void addUserInfoContainer() {
        // User info needs a player and is built once; if bind fails it is discarded, so a later
        // call can try again.
        if (mPlayer == null) {
            return;
        }
        if (mUserInfoContainer != null) {
            return;
        }
        mUserInfoContainer = new AdVideoUserInfoContainer(mContext);
        if (mUserInfoContainer.bind(mVideoInfo)) {
            mUserInfoContainer.attachTo(mVideoViewHolder);
        } else {
            mUserInfoContainer = null;
        }
    }

    public final void addVideoContent() {
        // A new cover image is appended to the holder on every call, even when one is already
        // there. The steps after it each depend on the field set by the step before: frame needs
        // holder, player needs frame, user info needs player.
        addVideoHolder();
        if (mVideoViewHolder != null) {
            mVideoViewHolder.addView(createCoverImage());
        }
        addVideoFrame();
        addRewardVideoView();
        addUserInfoContainer();
        addTipsView();
    }

    public final void addVideoHolder() {
        if (mVideoViewHolder != null) {
            return;
        }
        mVideoViewHolder = new VideoViewHolder(mContext);
        mVideoViewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tree is rebuilt only when the clicked holder has no children.
                FrameLayout fl = (FrameLayout) v;
                if (fl.getChildCount() == 0) {
                    applyLayout();
                }
            }
        });
        FrameLayout.LayoutParams myLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Pinned to the top at screen height; if there is no root, the holder is built but not
        // attached.
        myLayoutParams.height = mScreenHeight;
        myLayoutParams.gravity = Gravity.TOP;
        if (mRootLayout != null) {
            mRootLayout.addView(mVideoViewHolder, myLayoutParams);
        }
        mVideoViewHolder.setBackgroundResource(R.drawable.ad_immersive_video_bg);
        mVideoViewHolder.setEnableSlideLeft(true);
        mVideoViewHolder.setVisibility(View.INVISIBLE);
        addCloseButton();
    }

    public final void addRewardVideoView() {
        // At most one player per UI, and none until the video frame exists.
        if (mPlayer != null) {
            return;
        }
        if (mVideoFrame == null) {
            return;
        }
        mRewardVideoView = new RewardVideoView(mContext);
        RelativeLayout.LayoutParams lvParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRewardVideoView.setLayoutParams(lvParams);
        mRewardVideoView.setGravity(Gravity.TOP);
        mVideoFrame.addView(mRewardVideoView);
        mPlayer = mRewardVideoView.getPlayer();

        // The cover is set only for a non-empty URL, but the image is made visible either way.
        String coverUrl = mVideoInfo.i();
        if (mCoverImage != null) {
            if (!TextUtils.isEmpty(coverUrl)) {
                Uri cover = CommonUtils.n(coverUrl);
                mCoverImage.setImageURI(cover);
            }
            mCoverImage.setVisibility(View.VISIBLE);
        }
    }

    public AdVideoUserInfoContainer getUserInfoContainer() {
        return mUserInfoContainer;
    }

    public AdImageVIew getCloseButton() {
        return mCloseButton;
    }

    public FrameLayout getContentLayout() {
        return mContentLayout;
    }

    public RelativeLayout getForegroundLayout() {
        return mForegroundLayout;
    }

    public AdVideoImmersiveTipsView getImmersiveTipsView() {
        return mImmersiveTipsView;
    }

    public RelativeLayout getRootLayout() {
        return mRootLayout;
    }

    public IAdVideoPlayer getPlayer() {
        return mPlayer;
    }

    public VideoViewHolder getVideoViewHolder() {
        return mVideoViewHolder;
    }

    public RewardVideoView getRewardVideoView() {
        return mRewardVideoView;
    }

    public WebViewContainer getWebViewContainer() {
        return mWebViewContainer;
    }

    /**
     * Does nothing if the view has no ViewGroup parent or is already at the index. The index is
     * clamped after removal: with three children, moving the view at 0 to index 5 leaves two
     * children, so it is inserted at 2, the end.
     */
    public static void moveViewToIndex(@NonNull View view, int index) {
        if (!(view.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent.indexOfChild(view) == index) {
            return;
        }
        parent.removeViewInLayout(view);
        parent.addView(view, Math.min(index, parent.getChildCount()));
    }

    public final void adjustWebViewPosition() {
        if (mVideoViewHolder == null || mWebViewContainer == null || mContentLayout == null) {
            return;
        }
        FrameLayout.LayoutParams rl_params_content = (FrameLayout.LayoutParams) mContentLayout.getLayoutParams();
        // The content is pushed down by the screen height, and the container's top margin and
        // limit use the same value.
        int offset = mScreenHeight;
        rl_params_content.topMargin = offset;
        mWebViewContainer.setTopMargin(offset);
        mWebViewContainer.setTopLimit(offset);
        mWebViewContainer.setStyle(3);
        mContentLayout.setLayoutParams(rl_params_content);
        // If the container has no View parent, the margins above still apply but no reordering
        // happens.
        if (!(mWebViewContainer.getParent() instanceof View)) {
            return;
        }
        View parent = (View) mWebViewContainer.getParent();
        // With root order [web, foreground, holder, close], parentIndex is 0. Moving the holder to
        // 0 and then the foreground to 0 gives [foreground, holder, web, close], so the web layout
        // draws over the video and the close button stays on top. A parent not found in the root
        // gives -1, which is clamped to 0.
        int parentIndex = mRootLayout.indexOfChild(parent);
        moveViewToIndex(mVideoViewHolder, Math.max(parentIndex, 0));
        moveViewToIndex(mForegroundLayout, Math.max(parentIndex, 0));
    }
}
