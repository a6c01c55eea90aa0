/*
 * Shows the page's loading indicator as one of four alternatives, chosen by toggling visibility: a
 * Lottie animation, a GIF, a static image or a caller-supplied view. bindViews uses the inflated
 * root as the container and applies the config, which picks Lottie when an animation name is set
 * and the GIF otherwise. setCustomView can later switch to an image or a view. showLoading, called
 * by the base class on each show, starts whichever fallback is active.
 */
package com.baidu.crm.customui.loading.def;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.crm.customui.R;
import com.baidu.crm.customui.imageview.GifImageView;
import com.baidu.crm.customui.imageview.ResizableImageView;
import com.baidu.crm.customui.loading.PageLoadingConfig;
import com.baidu.crm.customui.loading.inter.IPageLoadingView;

import java.util.Map;

public class DefaultPageLoading extends IPageLoadingView {

    public ViewGroup container;

    /**
     * Set once the GIF has been loaded, so later showLoading calls only restart it.
     */
    public boolean show = false;

    public GifImageView gifView;

    public ResizableImageView imageView;

    public LottieAnimationView lottieView;

    public View customView;

    @Override
    public int getLayoutId(Map<String, Object> param) {
        return R.layout.page_data_loader_loading_newbridge;
    }

    @Override
    public void bindViews(View rootView, Map<String, Object> params) {
        container = (ViewGroup) rootView;
        imageView = rootView.findViewById(R.id.loading_img);
        gifView = rootView.findViewById(R.id.dialog_loading_image);
        lottieView = rootView.findViewById(R.id.loading_lottie_view);
        applyConfig((PageLoadingConfig) params.get("KEY_LOADING_CONFIG_P"));
    }

    @Override
    public void showLoading(Map<String, Object> params) {
        // While Lottie is visible nothing is started here. Otherwise a custom view is made
        // visible, or the GIF is loaded on first use and then started.
        if (lottieView.getVisibility() != View.VISIBLE) {
            if (customView == null) {
                if (!show) {
                    gifView.loadGif(R.drawable.pop_dialog_loading, false);
                    show = true;
                }
                toggleAnimation(true);
            } else {
                customView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void setCustomView(View view, int customImgRes) {
        // Only positive resource ids switch to the static image. A non-null view replaces any
        // custom view added earlier and hides the GIF and image, but leaves Lottie's visibility
        // unchanged.
        if (customImgRes > 0) {
            gifView.setVisibility(View.GONE);
            lottieView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            imageView.setImageResource(customImgRes);
        }

        if (view != null) {
            if (customView != null && customView.getParent() != null) {
                container.removeView(customView);
            }
            customView = view;
            container.addView(view);
            gifView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
    }

    public void applyConfig(PageLoadingConfig config) {
        if (config == null) {
            return;
        }

        // A null or empty animation name selects the GIF and hides the other two.
        if (TextUtils.isEmpty(config.lottieAnimation)) {
            lottieView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            return;
        }

        lottieView.setAnimation(config.lottieAnimation);
        lottieView.setImageAssetsFolder(config.lottieImageAssetsFolder);
        lottieView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);
    }

    public void toggleAnimation(boolean play) {
        if (!play) {
            gifView.stop();
        } else {
            gifView.start();
        }
    }

}
