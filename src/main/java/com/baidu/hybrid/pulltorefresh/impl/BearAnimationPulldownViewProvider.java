/*
 * Supplies the header shown above pulled content: a layout with an optional bear image and a
 * status label whose text switches between pull-down, release and refreshing captions as the host
 * reports the drag state. The constructor inflates the layout, then loads the default captions
 * from string resources, and the setters can later replace those captions. onPulldown swaps the
 * image between the still drawable and a frame animation. It starts the animation once the drag
 * passes the release point and stops it when the drag falls back.
 */
package com.baidu.hybrid.pulltorefresh.impl;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.hybrid.R;
import com.baidu.hybrid.pulltorefresh.PulldownViewProvider;

/**
 * scrollView下拉刷新的View 容器
 * 
 */
public class BearAnimationPulldownViewProvider implements PulldownViewProvider {

  private View mVRefreshView;
  private ImageView mIVBear;
  private TextView mTVRefresh;
  @Nullable
  private Drawable bearDrawable;
  @Nullable
  private AnimationDrawable bearAnimDrawable;

  private String mStateTextPullDown;
  private String mStateTextRelease;
  private String mStateTextRefreshing;

  private Context mContext;

  /**
   * Rounds dp to the nearest pixel, e.g. 56 dp at density 1.5 gives 84 + 0.5 = 84.5, which is cast
   * down to 84.
   */
  private static int dip2px(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }

  public BearAnimationPulldownViewProvider(Context context) {
    mContext = context;
    initView();
    initAnimation();

    mStateTextPullDown = context.getString(R.string.component_ptr_pulldown_label_pull_to_refresh);
    mStateTextRelease = context
        .getString(R.string.component_ptr_pulldown_label_release_for_refresh2);
    mStateTextRefreshing = context.getString(R.string.component_ptr_pulldown_label_refreshing2);
  }

  private void initAnimation() {
  }

  private void initView() {
    // The layout is inflated with no parent, so its layout params stay null until the host
    // attaches it, and getPulldownViewHeight falls back to its default in that case.
    mVRefreshView = LayoutInflater.from(mContext).inflate(R.layout.component_ptr_pulldown_bearanim,
        null);
    mIVBear = mVRefreshView.findViewById(R.id.component_imageview);
    mTVRefresh = mVRefreshView.findViewById(R.id.component_textview_pulltorefresh_status);

    mIVBear.setImageDrawable(bearDrawable);
    // Without a still drawable the image is hidden, so only the label takes space.
    mIVBear.setVisibility(bearDrawable == null ? View.GONE : View.VISIBLE);
  }

  @Override
  public View getPulldownView() {
    return mVRefreshView;
  }

  @Override
  public int getPulldownViewHeight() {
    int pullHeight = 0;
    // The height comes from the bear image's params, not the whole header. Missing params or a
    // non-positive height such as MATCH_PARENT or WRAP_CONTENT fall back to 56 dp, e.g. 112 px at
    // density 2.
    ViewGroup.LayoutParams params = mIVBear.getLayoutParams();
    if (params != null) {
      if (params.height > 0) {
        pullHeight = params.height;
      } else {
        pullHeight = dip2px(mContext, 56);
      }
    } else {
      pullHeight = dip2px(mContext, 56);
    }

    return pullHeight;
  }

  @Override
  public String getStateTextPullDown() {
    return mStateTextPullDown;
  }

  @Override
  public String getStateTextRefreshing() {
    return mStateTextRefreshing;
  }

  @Override
  public String getStateTextRelease() {
    return mStateTextRelease;
  }

  @Override
  public void onPulldown(boolean isRelease, int scrollDY) {
    if (isRelease) {
      // The isRunning checks make repeated calls harmless: the animation is started only when it
      // is not running and stopped only when it is.
      if (bearAnimDrawable != null && !bearAnimDrawable.isRunning()) {
        mIVBear.setImageDrawable(bearAnimDrawable);
        bearAnimDrawable.start();
      }
      mTVRefresh.setText(mStateTextRelease);
    } else {
      if (bearAnimDrawable != null && bearAnimDrawable.isRunning()) {
        mIVBear.setImageDrawable(bearDrawable);
        bearAnimDrawable.stop();
      }
      mTVRefresh.setText(mStateTextPullDown);
    }
  }

  @Override
  public void onRefresh() {
    mTVRefresh.setText(mStateTextRefreshing);
  }

  @Override
  public void setLastUpdateTime(Long lastUpdateTime) {}

  @Override
  public void setStateTextPullDown(String labelPullDown) {
    this.mStateTextPullDown = labelPullDown;
  }

  @Override
  public void setStateTextRefreshing(String labelRefreshing) {
    this.mStateTextRefreshing = labelRefreshing;
  }

  @Override
  public void setStateTextRelease(String labelRelease) {
    this.mStateTextRelease = labelRelease;
  }

}
