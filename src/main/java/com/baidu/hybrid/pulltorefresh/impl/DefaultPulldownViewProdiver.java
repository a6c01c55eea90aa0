/*
 * Builds the standard pull-to-refresh header: an arrow image, a spinner, a status caption and an
 * optional last-update line. While the user drags, the host calls onPulldown, which shows the
 * arrow and flips it one way or the other depending on whether a release would trigger a refresh.
 * When a refresh starts, onRefresh swaps the arrow for the spinner. The last-update line is shown
 * only after setLastUpdateTime has stored a non-null time, and its visibility is applied on the
 * next onPulldown rather than right away. Captions load from resources in the constructor and can
 * be replaced through the setters.
 */
package com.baidu.hybrid.pulltorefresh.impl;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.hybrid.R;
import com.baidu.hybrid.pulltorefresh.PulldownViewProvider;

/**
 * 默认实现
 * 
 */
public class DefaultPulldownViewProdiver implements PulldownViewProvider {

  private View mVRefreshView;
  private ImageView mIVRefreshArrow;
  private TextView mTVRefresh;
  private TextView mTVRefreshLastUpdateTime;
  private ProgressBar mPBRefresh;

  private Animation mFlipAnimation;
  private Animation mReverseFlipAnimation;

  private String mStateTextPullDown;
  private String mStateTextRelease;
  private String mStateTextRefreshing;
  private String mStateTextLastUpdated;

  private Long mLastUpdateTime = null;
  
  private Context mContext;

  /**
   * Converts dp to pixels rounded to the nearest, e.g. 60 dp at density 1.5 gives 90 + 0.5 = 90.5,
   * cast to 90.
   */
  public static int dip2px(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }

  public DefaultPulldownViewProdiver(Context context) {
    mContext = context;
    initView();
    initAnimation();

    mStateTextPullDown = context.getString(R.string.component_ptr_pulldown_label_pull_to_refresh);
    mStateTextRelease = context
        .getString(R.string.component_ptr_pulldown_label_release_for_refresh2);
    mStateTextRefreshing = context.getString(R.string.component_ptr_pulldown_label_refreshing2);
    mStateTextLastUpdated = context.getString(R.string.component_ptr_pulldown_label_lastupdate);
  }

  private void initView() {
    mVRefreshView = LayoutInflater.from(mContext).inflate(R.layout.component_ptr_pulldown_default,
        null);
    mIVRefreshArrow = mVRefreshView.findViewById(R.id.component_imageview);
    mIVRefreshArrow.setImageResource(R.drawable.component_ptr_pulldown_default_arrow);
    mPBRefresh = mVRefreshView.findViewById(R.id.component_progressbar);
    mTVRefresh = mVRefreshView.findViewById(R.id.component_textview_pulltorefresh_status);
    mTVRefreshLastUpdateTime = mVRefreshView.findViewById(R.id.component_textview_pulltorefresh_time);
  }

  private void initAnimation() {
    // Load all of the animations we need in code rather than through XML
    mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    mFlipAnimation.setInterpolator(new LinearInterpolator());
    mFlipAnimation.setDuration(250);
    // Both rotations pivot on the arrow's centre and last 250 ms. fillAfter keeps the arrow at its
    // final angle after the animation ends, so it stays flipped while the drag is held.
    mFlipAnimation.setFillAfter(true);
    mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
    mReverseFlipAnimation.setDuration(250);
    mReverseFlipAnimation.setFillAfter(true);
  }

  /**
   * ScrollView下拉时默认展现的View
   */
  @Override
  public View getPulldownView() {
    return mVRefreshView;
  }

  @Override
  public int getPulldownViewHeight() {
    int pullHeight = 0;
    // Uses the whole header's params. These are null until the view is attached, and a
    // non-positive height such as WRAP_CONTENT also falls back to 60 dp.
    ViewGroup.LayoutParams params = mVRefreshView.getLayoutParams();
    if (params != null) {
      if (params.height > 0) {
        pullHeight = params.height;
      } else {
        pullHeight = dip2px(mContext, 60);
      }
    } else {
      pullHeight = dip2px(mContext, 60);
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
    // Resets from the refreshing state, in which onRefresh hid the arrow and showed the spinner.
    mIVRefreshArrow.setVisibility(View.VISIBLE);
    mPBRefresh.setVisibility(View.GONE);
    if (mLastUpdateTime != null) {
      mTVRefreshLastUpdateTime.setVisibility(View.VISIBLE);
    } else {
      mTVRefreshLastUpdateTime.setVisibility(View.GONE);
    }
    if (isRelease) {
      // Release to Refresh
      mTVRefresh.setText(mStateTextRelease);
      // Clearing first cancels any rotation still in progress; the new one then starts from its
      // fixed start angle of 0 or -180 degrees.
      mIVRefreshArrow.clearAnimation();
      mIVRefreshArrow.startAnimation(mFlipAnimation);
    } else {
      // Pull to Refresh
      mTVRefresh.setText(mStateTextPullDown);
      mIVRefreshArrow.clearAnimation();
      mIVRefreshArrow.startAnimation(mReverseFlipAnimation);
    }

  }

  @Override
  public void onRefresh() {
    // Refreshing...
    mIVRefreshArrow.clearAnimation();
    // The last-update line and the arrow stay hidden during the refresh; the next onPulldown
    // restores them.
    mTVRefreshLastUpdateTime.setVisibility(View.GONE);
    mIVRefreshArrow.setVisibility(View.GONE);
    mPBRefresh.setVisibility(View.VISIBLE);
    mTVRefresh.setText(mStateTextRefreshing);
  }

  @Override
  public void setLastUpdateTime(Long lastUpdateTime) {
    mLastUpdateTime = lastUpdateTime;
    if (lastUpdateTime != null) {
      String formatDate;
      // Times from today show only hour and minute; times from any other day add year, month and
      // day before them.
      if (DateUtils.isToday(lastUpdateTime)) {
        formatDate = "kk:mm";
      } else {
        formatDate = "yyyy:MM:dd kk:mm";
      }
      CharSequence date = DateFormat.format(formatDate, lastUpdateTime);
      // The caption from resources is joined directly with no separator, so any spacing must come
      // from the string resource.
      mTVRefreshLastUpdateTime.setText(mStateTextLastUpdated + date.toString());
    } else {
      // A null time empties the text, and the next onPulldown hides the line.
      mTVRefreshLastUpdateTime.setText("");
    }
  }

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
