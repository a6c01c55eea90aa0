/*
 * Header that flips an arrow image while the user pulls. Entering the release state rotates it
 * half a turn, returning to pull state rotates it back, and refreshing swaps it for a progress
 * view. Two 150 ms rotations are built once in the constructor and toggled by the state hooks.
 * onLoadingDrawableSet sizes and rotates the image to match the pull direction.
 */
package com.baidu.commonkit.ui.pulltorefresh;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.baidu.commonkit.R;

public class FlipLoadingLayout extends LoadingLayout {

    private final Animation flipAnimation, reverseFlipAnimation;

    public FlipLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection) {
        super(context, mode, scrollDirection);

        // Pulling from the start flips counter-clockwise (-180), and any other mode flips
        // clockwise (180).
        final int rotateAngle = mode == PullToRefreshBase.Mode.PULL_FROM_START ? -180 : 180;

        flipAnimation = new RotateAnimation(0, rotateAngle, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(animationInterpolator);
        flipAnimation.setDuration(150);
        // setFillAfter keeps the image at the end angle once the animation stops, so the arrow
        // stays flipped until the reverse runs.
        flipAnimation.setFillAfter(true);

        reverseFlipAnimation = new RotateAnimation(rotateAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setInterpolator(animationInterpolator);
        reverseFlipAnimation.setDuration(150);
        reverseFlipAnimation.setFillAfter(true);
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
        if (null != imageDrawable) {
            final int dHeight = imageDrawable.getIntrinsicHeight();
            final int dWidth = imageDrawable.getIntrinsicWidth();

            /* Make the loading image view square, sized to the larger drawable side */
            ViewGroup.LayoutParams lp = headerImage.getLayoutParams();
            // For a 40x20 drawable the view becomes 40x40.
            lp.width = lp.height = Math.max(dHeight, dWidth);
            headerImage.requestLayout();

            headerImage.setScaleType(ImageView.ScaleType.MATRIX);

            /*
             * Center the drawable in the view and rotate it according to the
             * pull direction.
             */
            Matrix matrix = new Matrix();
            // Continuing 40x20: the translation is (0, 10), centering it, and the rotation then
            // turns it about the view's center (20, 20).
            matrix.postTranslate((lp.width - dWidth) / 2f, (lp.height - dHeight) / 2f);
            matrix.postRotate(getDrawableRotationAngle(), lp.width / 2f, lp.height / 2f);
            headerImage.setImageMatrix(matrix);

        }

    }

    @Override
    protected void onPullImpl(float scale) {

    }

    @Override
    protected void pullToRefreshImpl() {
        // Reverses only if the image currently holds the flip animation, so entering pull state
        // from reset does not spin the arrow.
        if (flipAnimation == headerImage.getAnimation()) {
            headerImage.startAnimation(reverseFlipAnimation);
        }

    }

    @Override
    protected void refreshingImpl() {
        // clearAnimation drops the filled-after angle before the image is hidden behind the
        // progress indicator.
        headerImage.clearAnimation();
        headerImage.setVisibility(View.INVISIBLE);
        headerProgress.setVisibility(View.VISIBLE);

    }

    @Override
    protected void releaseToRefreshImpl() {
        headerImage.startAnimation(flipAnimation);

    }

    @Override
    protected void resetImpl() {
        // Also clears any flip, so the arrow returns unrotated for the next pull.
        headerImage.clearAnimation();
        headerProgress.setVisibility(View.GONE);
        headerImage.setVisibility(View.VISIBLE);

    }

    @Override
    protected void resetRefreshCompleteImpl() {
        resetImpl();
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.ptr_default_flip;
    }

    /**
     * PULL_FROM_END gives 90 horizontal and 180 vertical; PULL_FROM_START gives 270 horizontal and
     * 0 vertical; any other mode gives 0.
     */
    private float getDrawableRotationAngle() {
        float angle = 0f;

        switch (mode) {
            case PULL_FROM_END:
                if (scrollDirection == PullToRefreshBase.Orientation.HORIZONTAL) {
                    angle = 90f;
                } else {
                    angle = 180f;
                }
                break;

            case PULL_FROM_START:
                if (scrollDirection == PullToRefreshBase.Orientation.HORIZONTAL) {
                    angle = 270f;
                }
                break;
        }

        return angle;
    }

}
