/*
 * Inflates a loading panel made of an image, a progress bar and a label, and gives each pull state
 * its label text before calling a subclass hook that animates the image. The constructor finds the
 * views and pins the inner layout to one edge according to the mode. It then sets the subclass's
 * default drawable and calls reset. Because of that order, onLoadingDrawableSet and resetImpl run
 * inside the superclass constructor, before any subclass field initialisers or constructor body.
 * getContentSize reports the extent along the pull axis, which the owner compares with the pulled
 * distance to choose between the pull and release states.
 */
package com.baidu.commonkit.ui.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.commonkit.R;

/**
 * Header or footer of a PullToRefreshBase: an image with a progress view (ll_1) and a label
 * (ll_2). PullToRefreshBase drives it through pullToRefresh, releaseToRefresh, refreshing,
 * resetRefreshComplete, reset and onPull; subclasses animate the image in the *Impl methods.
 */
public abstract class LoadingLayout extends FrameLayout {

    /**
     * Static, so every loading layout and subclass shares one linear interpolator for its
     * animations.
     */
    protected static final Interpolator animationInterpolator = new LinearInterpolator();

    protected final LinearLayout innerLayout;
    protected final ImageView headerImage;
    protected final ProgressBar headerProgress;
    private final TextView headerText;

    protected final PullToRefreshBase.Mode mode;
    protected final PullToRefreshBase.Orientation scrollDirection;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection) {
        super(context);
        this.mode = mode;
        this.scrollDirection = scrollDirection;
        LayoutInflater.from(context).inflate(R.layout.ptr_loading_layout, this);
        innerLayout = findViewById(R.id.ptr_inner);
        headerImage = findViewById(R.id.ptr_image);
        headerProgress = findViewById(R.id.ptr_progress);
        headerText = findViewById(R.id.ptr_text);
        LayoutParams lp = (LayoutParams) innerLayout.getLayoutParams();
        // Footers (PULL_FROM_END) pin their content to the top and all other modes pin it to the
        // bottom. In both cases the content sits on the edge nearest the list, so it is the first
        // part to come into view as the layout scrolls in.
        lp.gravity = mode == PullToRefreshBase.Mode.PULL_FROM_END ? Gravity.TOP : Gravity.BOTTOM;
        // The subclass supplies the resource id. setLoadingDrawable also passes the drawable to
        // onLoadingDrawableSet.
        setLoadingDrawable(getResources().getDrawable(getDefaultDrawableResId()));
        // Starts in the reset state: pull label, image visible, then resetImpl.
        reset();
    }

    public final void setLoadingDrawable(Drawable drawable) {
        headerImage.setImageDrawable(drawable);
        onLoadingDrawableSet(drawable);
    }

    /**
     * Size of the content along the pull direction: how far the list must be pulled to release.
     */
    public final int getContentSize() {
        // Returns 0 before the first layout pass. The owner divides by max(size, 1), so the pull
        // scale never divides by zero.
        if (scrollDirection == PullToRefreshBase.Orientation.HORIZONTAL) {
            return innerLayout.getWidth();
        }
        return innerLayout.getHeight();
    }

    /**
     * The owner passes the scroll divided by the content size. For example, 30 px pulled on a 60
     * px layout gives 0.5. Values above 1 mean the layout is pulled past its release point.
     */
    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public void hideAllViews() {
        // Only VISIBLE views are switched, and to INVISIBLE, so they keep their space and the
        // layout size stays the same. Views that are GONE stay GONE.
        if (headerImage.getVisibility() == View.VISIBLE) {
            headerImage.setVisibility(View.INVISIBLE);
        }
        if (headerProgress.getVisibility() == View.VISIBLE) {
            headerProgress.setVisibility(View.INVISIBLE);
        }
        if (headerText.getVisibility() == View.VISIBLE) {
            headerText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only INVISIBLE views are shown again, so a view left GONE elsewhere stays GONE.
     */
    public void showInvisibleViews() {
        if (headerImage.getVisibility() == View.INVISIBLE) {
            headerImage.setVisibility(View.VISIBLE);
        }
        if (headerProgress.getVisibility() == View.INVISIBLE) {
            headerProgress.setVisibility(View.VISIBLE);
        }
        if (headerText.getVisibility() == View.INVISIBLE) {
            headerText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each state method sets the label first and then calls its hook, so the hook may change the
     * label again.
     */
    public void pullToRefresh() {
        headerText.setText(R.string.ptr_pull_label);
        pullToRefreshImpl();
    }

    public void releaseToRefresh() {
        headerText.setText(R.string.ptr_release_label);
        releaseToRefreshImpl();
    }

    public void refreshing() {
        headerText.setText(R.string.ptr_refreshing_label);
        refreshingImpl();
    }

    /**
     * Shows the completed label. The owner calls this from onRefreshComplete and later calls reset
     * once the close delay has passed.
     */
    public void resetRefreshComplete() {
        headerText.setText(R.string.ptr_complete_label);
        resetRefreshCompleteImpl();
    }

    /**
     * Forces the image visible again after any hook hid it during refreshing.
     */
    public void reset() {
        headerText.setText(R.string.ptr_pull_label);
        headerImage.setVisibility(View.VISIBLE);
        resetImpl();
    }

    /**
     * Called from the constructor, so it must not depend on subclass fields.
     */
    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scale);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();

    protected abstract void resetRefreshCompleteImpl();
}
