/*
 * A pull-to-refresh header that shows either a Lottie animation or, once setGifRes has been given
 * two nonzero ids, a pair of GIFs with a text tip. The refresh layout drives it: onStateChanged
 * turns each refresh state into one of the show*State methods, onMoving picks a pull-GIF frame
 * from the drag percent, and onFinish shows the completion view before deferring to the base
 * class. All state methods read the views that initView finds, and gifMode decides which branch
 * each one takes.
 */
package com.baidu.crm.customui.layout.header;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.crm.customui.R;
import com.baidu.crm.customui.imageview.GifDecoderUtils;
import com.baidu.crm.customui.imageview.GifImageView;
import com.baidu.crm.customui.layout.api.RefreshHeader;
import com.baidu.crm.customui.layout.api.RefreshLayout;
import com.baidu.crm.customui.layout.constant.RefreshState;

public class CustomerRefreshHead extends AbstractClassicsAbstract<CustomerRefreshHead> implements RefreshHeader {

    public LottieAnimationView lottieView;
    public LinearLayout completeLayout;
    public View lottieLayout;
    /**
     * Optional view shown instead of completeLayout when a refresh finishes; this class never
     * assigns it, so it stays null unless a caller sets it.
     */
    public View extraView;

    public GifImageView loadingGif;
    public TextView loadingTip;
    public GifDecoderUtils gifDecoder;
    public ImageView pullGif;
    /**
     * Set only by setGifRes, and never reset to false here; it selects the GIF widgets over the
     * Lottie view in every show*State method and enables frame scrubbing in onMoving.
     */
    public boolean gifMode = false;
    /**
     * Start translationY in pixels of the finish slide-in; the view moves up from here to 0 over
     * slideDuration milliseconds.
     */
    public float slideDistance = 200f;
    public int slideDuration = 200;

    public CustomerRefreshHead(Context context) {
        this(context, null);
    }

    public CustomerRefreshHead(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerRefreshHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initView must run in the constructor, since every state method dereferences the views it
        // looks up.
        initView(context);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // ReleaseToTwoLevel shares the release visuals and Loading shares the refreshing visuals;
        // any other state leaves the current visuals unchanged.
        switch (newState) {
            case PullDownToRefresh:
                showPullDownState();
                break;
            case Refreshing:
                showRefreshingState();
                break;
            case ReleaseToRefresh:
                showReleaseState();
                break;
            case ReleaseToTwoLevel:
                showReleaseState();
                break;
            case Loading:
                showRefreshingState();
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, final boolean success) {
        // The finish visuals are shown before the base class computes the returned value.
        showFinishedState();

        return super.onFinish(layout, success);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        // Frames are scrubbed only in GIF mode while pullGif is visible, and only after setGifRes
        // has created the decoder.
        if (pullGif.getVisibility() == View.VISIBLE && gifMode && gifDecoder != null) {
            if (percent > 1.0f) {
                // 越过临界点：展示最后一帧
                pullGif.setImageBitmap(gifDecoder.getFrame(gifDecoder.getFrameCount()-1));
            } else if (percent < 0.0f) {
                // 低于起点：展示第一帧
                pullGif.setImageBitmap(gifDecoder.getFrame(0));
            } else {
                // 根据 percent 计算当前应该显示哪一帧
                int frameIndex = (int) (percent * gifDecoder.getFrameCount());
                // The index is shifted down one and floored at 0, e.g. 10 frames at percent 0.5
                // gives 5 then 4, and percent 0.05 gives 0 then stays 0; percent exactly 1.0 gives
                // 9, the last frame.
                frameIndex = Math.max(0, frameIndex - 1);

                // 显示当前帧
                pullGif.setImageBitmap(gifDecoder.getFrame(frameIndex));
            }
        }
    }

    /**
     * 设置 Lottie 配置路径
     */
    public void setLottieRes(String lottieRes) {
        lottieView.setAnimation(lottieRes);
    }

    public final void showReleaseState() {
        lottieLayout.setVisibility(View.VISIBLE);
        if (gifMode) {
            pullGif.setVisibility(View.VISIBLE);
            loadingGif.setVisibility(View.INVISIBLE);
            loadingTip.setText("松手刷新");
        } else {
            lottieView.pauseAnimation();
            lottieView.setProgress(0f);
            lottieView.setVisibility(View.VISIBLE);
        }
        if (extraView != null) {
            extraView.setVisibility(View.GONE);
        }
        completeLayout.setVisibility(View.GONE);
    }
    public final void showRefreshingState() {
        lottieLayout.setVisibility(View.VISIBLE);
        if (gifMode) {
            pullGif.setVisibility(View.INVISIBLE);
            loadingGif.setVisibility(View.VISIBLE);
            loadingGif.start();
            loadingTip.setText("刷新中");
        } else {
            lottieView.setVisibility(View.VISIBLE);
            lottieView.playAnimation();
            lottieView.setProgress(0f);
        }
        if (extraView != null) {
            extraView.setVisibility(View.GONE);
        }
        completeLayout.setVisibility(View.GONE);
    }

    public final void showPullDownState() {
        lottieLayout.setVisibility(View.VISIBLE);
        if (gifMode) {
            pullGif.setVisibility(View.VISIBLE);
            loadingGif.setVisibility(View.INVISIBLE);
            loadingTip.setText("下拉刷新");
        } else {
            lottieView.pauseAnimation();
            lottieView.setProgress(0f);
            lottieView.setVisibility(View.VISIBLE);
        }
        if (extraView != null) {
            extraView.setVisibility(View.GONE);
        }
        completeLayout.setVisibility(View.GONE);
    }

    public final void showFinishedState() {
        // Hiding lottieLayout removes the loading area so that only the completion view slides in.
        lottieLayout.setVisibility(View.GONE);
        if (gifMode) {
            loadingGif.setVisibility(View.INVISIBLE);
            pullGif.setVisibility(View.VISIBLE);
            loadingTip.setText("下拉刷新");
        } else {
            lottieView.pauseAnimation();
            lottieView.setProgress(0f);
        }

        // extraView, when present, replaces completeLayout, so only one of the two is ever shown
        // on finish.
        if (extraView != null) {
            extraView.setVisibility(View.VISIBLE);
            completeLayout.setVisibility(View.GONE);
            slideInView(extraView);
        } else {
            completeLayout.setVisibility(View.VISIBLE);
            slideInView(completeLayout);
        }
    }

    public void setGifRes(int loadingId, int pullId) {
        // Both ids must be nonzero; otherwise the call does nothing and the header stays in Lottie
        // mode.
        if (loadingId != 0 && pullId != 0) {
            gifMode = true;
            lottieView.setVisibility(View.GONE);
            loadingTip.setVisibility(View.VISIBLE);
            loadingGif.loadGif(loadingId, false);
            gifDecoder = new GifDecoderUtils();
            // The pull GIF is decoded in the background, so it may have no frames yet when
            // onMoving first runs.
            gifDecoder.decodeRawAsync(getContext(), pullId);
        }
    }

    public final void slideInView(View view) {
        // translationX runs from 0 to 0, so only the vertical slide actually moves the view.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view,"translationX", 0, 0);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view,"translationY", slideDistance, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(slideDuration);

        animatorSet.start();
    }

    public final void initView(Context context) {
        // Passing this as the root attaches the inflated layout directly to this header.
        View view = inflate(context, R.layout.page_data_loader_loading_layout_newbridge, this);
        lottieView = view.findViewById(R.id.lottie);
        completeLayout = view.findViewById(R.id.ll_complete);
        ImageView completeIcon = view.findViewById(R.id.iv_complete);
        TextView completeText = view.findViewById(R.id.tv_complete);

        pullGif = view.findViewById(R.id.head_pull_gif);
        lottieLayout = view.findViewById(R.id.lottie_layout_con);
        loadingGif = view.findViewById(R.id.head_loading_gif);
        loadingTip = view.findViewById(R.id.head_loading_tip);

        lottieView.setVisibility(View.VISIBLE);
        loadingTip.setVisibility(View.INVISIBLE);
        pullGif.setVisibility(View.INVISIBLE);
        loadingGif.setVisibility(View.INVISIBLE);
        lottieView.setVisibility(View.INVISIBLE);
        completeLayout.setVisibility(View.GONE);

        LinearLayout loadingLayout = view.findViewById(R.id.loading_view);
    }
}
