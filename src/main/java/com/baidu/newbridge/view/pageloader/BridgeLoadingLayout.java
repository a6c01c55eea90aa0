/*
 * Pull-to-refresh header or footer view that swaps between a looping Lottie spinner and a
 * completion row holding an icon and a message. The parent CustomLayout drives it through the
 * pull, refresh and reset callbacks, while callers feed the result through setCompleteText before
 * refreshing or resetRefreshComplete runs. Those two methods read the icon and text visibility to
 * decide whether the completion row is shown. The fakeLoading flag makes the next refreshing call
 * show the completion row instead of the spinner, and it stops reset from hiding that row.
 */
package com.baidu.newbridge.view.pageloader;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.commonkit.ui.pulltorefresh.CustomLayout;
import com.baidu.hybrid.R;

/**
 * 自定义加载到头底布局
 */
public class BridgeLoadingLayout extends CustomLayout {

    private LottieAnimationView mLottie;
    private LinearLayout mLayoutComplete;
    private ImageView mIvComplete;
    private TextView mTvComplete;
    /**
     * One-shot flag: refreshing clears it after showing the completion row once.
     */
    private boolean fakeLoading = false;
    /**
     * Must be set before initView reads it, so only the two-argument constructor can select the
     * pull-up animation; every other constructor keeps true.
     */
    private boolean mPullDown = true;

    public boolean isFakeLoading() {
        return fakeLoading;
    }

    public void setFakeLoading(boolean fakeLoading) {
        this.fakeLoading = fakeLoading;
    }

    public BridgeLoadingLayout(Context context) {
        super(context);
        initView(context);
    }

    public BridgeLoadingLayout(Context context, boolean pullDown) {
        super(context);
        this.mPullDown = pullDown;
        initView(context);
    }

    public BridgeLoadingLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BridgeLoadingLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View progressCustomView = View.inflate(context, R.layout.page_data_loader_loading_layout_newbridge, this);
        mLottie = (LottieAnimationView) progressCustomView.findViewById(R.id.lottie);
        // 下拉---true   上拉---false
        if (!mPullDown) {
            mLottie.setAnimation("lottie/lottie_loading_list_pull_up_data.json");
        }
        mLayoutComplete = (LinearLayout) progressCustomView.findViewById(R.id.ll_complete);
        mIvComplete = (ImageView) progressCustomView.findViewById(R.id.iv_complete);
        mTvComplete = (TextView) progressCustomView.findViewById(R.id.tv_complete);
        mLottie.setVisibility(VISIBLE);
        mLayoutComplete.setVisibility(GONE);
    }

    @Override
    public void onPull(float scaleOfLayout) {
        // Pausing and rewinding to frame 0 shows a still first frame while the user drags, so
        // playback only starts in refreshing.
        mLottie.pauseAnimation();
        mLottie.setProgress(0);
        mLottie.setVisibility(VISIBLE);
        mLayoutComplete.setVisibility(GONE);
    }

    @Override
    public void pullToRefresh() {
        mLottie.pauseAnimation();
        mLottie.setProgress(0);
        mLottie.setVisibility(VISIBLE);
        mLayoutComplete.setVisibility(GONE);
    }

    @Override
    public void releaseToRefresh() {

    }

    @Override
    public void refreshing() {
        // In the fake branch the spinner is skipped and the result set by setCompleteText is shown
        // right away, the same way resetRefreshComplete does.
        if (!fakeLoading) {
            mLottie.setVisibility(VISIBLE);
            mLottie.playAnimation();
            mLottie.setProgress(0);
            mLayoutComplete.setVisibility(GONE);
        } else {
            mLottie.pauseAnimation();
            mLottie.setProgress(0);
            mLottie.setVisibility(GONE);
            // Both views are INVISIBLE only after setCompleteText got null or empty text, meaning
            // there is nothing to show. A failed result leaves the icon GONE and the text VISIBLE,
            // so the row still appears.
            if (mIvComplete.getVisibility() == View.INVISIBLE && mTvComplete.getVisibility() == View.INVISIBLE) {
                mLayoutComplete.setVisibility(GONE);
            } else {
                mLayoutComplete.setVisibility(VISIBLE);
                appearFromBottom(mLayoutComplete);
            }
            fakeLoading = false;
        }
    }

    @Override
    public void reset() {
        // While fakeLoading is set, the completion row is left on screen instead of being replaced
        // by the spinner.
        if (!fakeLoading) {
            mLottie.pauseAnimation();
            mLottie.setProgress(0);
            mLottie.setVisibility(VISIBLE);
            mLayoutComplete.setVisibility(GONE);
        }
    }

    @Override
    public void resetRefreshComplete() {
        mLottie.pauseAnimation();
        mLottie.setProgress(0);
        mLottie.setVisibility(View.GONE);
        if (mIvComplete.getVisibility() == View.INVISIBLE && mTvComplete.getVisibility() == View.INVISIBLE) {
            mLayoutComplete.setVisibility(GONE);
        } else {
            mLayoutComplete.setVisibility(VISIBLE);
            appearFromBottom(mLayoutComplete);
        }
    }

    /**
     * 完成文本信息
     *
     * @param string 完成啦
     */
    public void setCompleteText(String string, boolean isSuccess) {
        // INVISIBLE on both views is the marker for "no message" that refreshing and
        // resetRefreshComplete test. GONE cannot be used for it because GONE already marks a
        // hidden icon on failure.
        if (TextUtils.isEmpty(string)) {
            mIvComplete.setVisibility(INVISIBLE);
            mTvComplete.setVisibility(INVISIBLE);
        } else {

            if (isSuccess) {
                mIvComplete.setVisibility(VISIBLE);
            } else {
                // On failure only the text is shown; the icon is removed from the layout.
                mIvComplete.setVisibility(GONE);
            }
            mTvComplete.setVisibility(VISIBLE);
            mTvComplete.setText(string);
        }
    }
    /**
     * Same logic as the String overload, so styled text such as spans can be passed.
     */
    public void setCompleteText(CharSequence string, boolean isSuccess) {
        if (TextUtils.isEmpty(string)) {
            mIvComplete.setVisibility(INVISIBLE);
            mTvComplete.setVisibility(INVISIBLE);
        } else {

            if (isSuccess) {
                mIvComplete.setVisibility(VISIBLE);
            } else {
                mIvComplete.setVisibility(GONE);
            }
            mTvComplete.setVisibility(VISIBLE);
            mTvComplete.setText(string);
        }
    }

    /**
     * 从底部到指定位置(执行完成：属性显示)
     */
    private void appearFromBottom(View view) {
        ObjectAnimator oa = new ObjectAnimator();
        ObjectAnimator oaX = ObjectAnimator.ofFloat(view, "translationX", 0f, 0f);
        // Slides the view up from 200 px below its resting place to its laid-out position over 200
        // ms. The X animator goes from 0 to 0, so it moves nothing.
        ObjectAnimator oaY = ObjectAnimator.ofFloat(view, "translationY", 200f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(oaX, oaY);
        set.setDuration(200);
        set.start();
    }

}
