/*
 * Loading layout that replaces the built-in header content with one CustomLayout supplied by
 * setCustomView. The constructor hides the default child container and empties the second
 * container so it holds only the custom view. Each pull-state hook then forwards to the custom
 * view and does nothing while none is set.
 */
package com.baidu.commonkit.ui.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.commonkit.R;

public class CustomLoadingLayout extends LoadingLayout {

    private CustomLayout customLayout = null;

    private LinearLayout customViewContainer;

    public CustomLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection) {
        super(context, mode, scrollDirection);
        innerLayout.setPadding(0,0,0,0);

        View ll_1 = innerLayout.findViewById(R.id.ll_1);
        ll_1.setVisibility(View.GONE);

        customViewContainer = innerLayout.findViewById(R.id.ll_2);
        customViewContainer.removeAllViews();
    }

    /**
     * Each call adds another child, but only the latest view is kept and receives callbacks.
     */
    public void setCustomView(CustomLayout customLayout){
        this.customLayout = customLayout;
        customViewContainer.addView(customLayout);
    }

    public CustomLayout getCustomView(){
        return this.customLayout;
    }

    @Override
    public void hideAllViews() {
        // Only VISIBLE turns INVISIBLE, and showInvisibleViews only reverses INVISIBLE, so a
        // container set to GONE elsewhere stays GONE.
        if (customViewContainer.getVisibility() == View.VISIBLE) {
            customViewContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * These public overrides call the Impl hooks directly, without calling the superclass
     * versions.
     */
    @Override
    public void pullToRefresh() {
        pullToRefreshImpl();
    }

    @Override
    public void refreshing() {
        refreshingImpl();
    }

    @Override
    public void releaseToRefresh() {
        releaseToRefreshImpl();
    }

    /**
     * The loading drawable is ignored; the custom view draws its own state.
     */
    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {

    }

    /**
     * Final, so subclasses cannot bypass the forward to the custom view's reset.
     */
    @Override
    public final void reset() {
        resetImpl();
    }

    @Override
    public void resetRefreshComplete() {
        resetRefreshCompleteImpl();
    }

    @Override
    public void showInvisibleViews() {
        if (View.INVISIBLE == customViewContainer.getVisibility()) {
            customViewContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the pull scale unchanged to the custom view.
     */
    @Override
    protected void onPullImpl(float scale) {
        if (customLayout != null) {
            customLayout.onPull(scale);
        }
    }

    @Override
    protected void refreshingImpl() {
        if (customLayout != null) {
            customLayout.refreshing();
        }
    }

    @Override
    protected void resetImpl() {
        if (customLayout != null) {
            customLayout.reset();
        }
    }

    @Override
    protected void resetRefreshCompleteImpl() {
        if (customLayout != null) {
            customLayout.resetRefreshComplete();
        }
    }

    @Override
    protected void pullToRefreshImpl() {
        if (customLayout != null) {
            customLayout.pullToRefresh();
        }
    }

    @Override
    protected void releaseToRefreshImpl() {
        if (customLayout != null) {
            customLayout.releaseToRefresh();
        }
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.ptr_default_rotate;
    }


    public interface CustomLayoutEvent {

    }

}
