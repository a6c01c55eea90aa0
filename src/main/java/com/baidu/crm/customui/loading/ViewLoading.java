/*
 * Inflates a layout with loading indicators (frame, progress bar, gif, Lottie) and error widgets
 * (tip, icon, refresh text), then switches between the loading and error states by changing
 * visibilities. The style field chooses the arrangement: 0 and 2 show only the error tip on error,
 * 2 uses the Lottie layout while loading, and other values show the icon and refresh text. The
 * static config is applied at inflation, and setCurrentConfig applies another config to one
 * instance. The state field records the current mode, and the click listener runs only in the
 * error state.
 */
package com.baidu.crm.customui.loading;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.crm.customui.R;
import com.baidu.crm.customui.imageview.GifImageView;
import com.baidu.crm.utils.ScreenUtil;

public class ViewLoading extends FrameLayout {
    public ConstraintLayout lottieLayout;
    public LottieAnimationView lottieView;
    public ImageView errorImage;
    public View loadingFrame;
    public GifImageView gifView;
    public ProgressBar progressBar;
    public TextView flushText;
    public TextView errorTip;
    public TextView loadingTip;
    /**
     * Static and applied in init, so it has to be set before an instance is constructed to affect
     * that instance's initial look.
     */
    public static ViewLoadingConfig config;
    /**
     * Defaults to 0. setStyle does not change visibilities, so a new style takes effect on the
     * next error or loading call.
     */
    public int style;
    // 1 while the error state is shown, 0 while loading
    public int state;

    public ViewLoading(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ViewLoading(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewLoading(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Taps are ignored unless state is 1, so a click while loading does nothing.
     */
    private void dispatchClick(final View.OnClickListener listener, View v) {
        if (listener != null) {
            if (state == 1) {
                listener.onClick(v);
            }
        }
    }

    public static void setConfig(ViewLoadingConfig config) {
        ViewLoading.config = config;
    }

    /**
     * Each field is applied only when it differs from its unset value (0, null or empty, and -1
     * for marginTop), so unset fields keep the layout's values. textColorStateRes is applied after
     * textColorRes, so if both are set the state list wins. The layout params are changed in
     * place, which is why requestLayout is called at the end.
     */
    private void setViewConfig(ViewLoadingConfig config) {
        if (config != null) {
            if (config.backgroundRes != 0) {
                flushText.setBackgroundResource(config.backgroundRes);
            }
            if (config.iconRes != 0) {
                errorImage.setImageResource(config.iconRes);
            }
            if (config.iconHeight != 0) {
                errorImage.getLayoutParams().height = config.iconHeight;
            }
            if (config.iconWidth != 0) {
                errorImage.getLayoutParams().width = config.iconWidth;
            }
            if (config.textColorRes != 0) {
                flushText.setTextColor(getResources().getColor(config.textColorRes));
            }
            if (config.textColorStateRes != 0) {
                flushText.setTextColor(getResources().getColorStateList(config.textColorStateRes));
            }
            if (config.textSize != 0) {
                flushText.setTextSize(config.textSize);
            }
            // Applied only when exactly four values are given, in setPadding order: left, top,
            // right, bottom.
            if (config.padding != null && config.padding.length == 4) {
                flushText.setPadding(config.padding[0], config.padding[1], config.padding[2], config.padding[3]);
            }
            if (config.marginTop != -1) {
                ((ConstraintLayout.LayoutParams) errorTip.getLayoutParams()).topMargin = config.marginTop;
            }
            if (!TextUtils.isEmpty(config.text)) {
                flushText.setText(config.text);
            }
            // The Lottie animation restarts from progress 0 on each apply.
            if(!TextUtils.isEmpty(config.animationAsset)){
                lottieView.setAnimation(config.animationAsset);
                lottieView.setProgress(0f);
                lottieView.playAnimation();
            }

            // showProgress takes precedence over imageRes. If neither is set, the progress bar and
            // gif keep their current visibility.
            if (config.showProgress) {
                progressBar.setVisibility(View.VISIBLE);
                gifView.setVisibility(View.GONE);
            } else if (config.imageRes != 0) {
                progressBar.setVisibility(View.GONE);
                gifView.setVisibility(View.VISIBLE);
                gifView.loadResourceImage(config.imageRes);
            }
            requestLayout();
        }
    }


    /**
     * Inflates into this view and attaches the result, so the findViewById lookups that follow
     * resolve inside the inflated layout before the config is applied.
     */
    public final void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_loading_layout, this);

        progressBar = findViewById(R.id.error_progress);
        loadingFrame = findViewById(R.id.view_loading_frame);
        flushText = findViewById(R.id.error_flush);
        errorTip = findViewById(R.id.error_tip);
        loadingTip = findViewById(R.id.loading_tip);
        errorImage = findViewById(R.id.error_img);
        lottieLayout = findViewById(R.id.lottie_loading_Layout);
        lottieView = findViewById(R.id.lottie_View);
        this.gifView = findViewById(R.id.view_loading_gif);
        setViewConfig(config);
    }

    public void showError(String message) {
        this.showErrorWithIcon(message, 0);
    }

    public void showErrorWithIcon(String message, int iconRes) {
        this.showErrorDetail(message, iconRes, true);
    }

    /**
     * The loading frame becomes INVISIBLE, which keeps its space. When showFlush is false the
     * refresh text keeps its previous visibility, and after setLoadingVisible in the other styles
     * that is INVISIBLE. The icon is chosen in this order: the iconRes argument, then the config's
     * iconRes, then img_loading_warn. For example, showError("x") with no config icon shows
     * img_loading_warn.
     */
    public void showErrorDetail(String message, int iconRes, boolean showFlush) {
        state = 1;
        errorTip.setText(message);
        errorTip.setVisibility(View.VISIBLE);
        loadingFrame.setVisibility(View.INVISIBLE);
        lottieLayout.setVisibility(View.GONE);
        lottieLayout.setVisibility(View.GONE);
        if (style == 0 || style == 2) {
            flushText.setVisibility(View.GONE);
            errorImage.setVisibility(View.GONE);
            loadingTip.setVisibility(View.GONE);
        } else {
            if (showFlush) {
                flushText.setVisibility(View.VISIBLE);
            }
            if (iconRes == 0) {
                if (config != null && config.iconRes != 0) {
                    errorImage.setImageResource(config.iconRes);
                } else {
                    errorImage.setImageResource(R.drawable.img_loading_warn);
                }
            } else {
                errorImage.setImageResource(iconRes);
            }
            errorImage.setVisibility(View.VISIBLE);
            loadingTip.setVisibility(View.GONE);
        }
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Switches back to the loading state rather than hiding. setLoadingVisible sets the container
     * to VISIBLE, and in style 0 false only skips showing the loading tip.
     */
    public void hide() {
        setLoadingVisible(false);
    }

    /**
     * Makes a deep copy through the config's JSON round trip. Returns null when no static config
     * is set.
     */
    public ViewLoadingConfig getCopyConfig() {
        if (config != null) return config.copy();
        return null;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Resets state to 0, so error clicks stop being forwarded. In style 0 the visible flag affects
     * only the loading tip, and false leaves the tip's current visibility. Style 2 hides the frame
     * and shows Lottie. Other styles use INVISIBLE so the error widgets keep their space.
     */
    public void setLoadingVisible(boolean visible) {
        state = 0;
        loadingFrame.setVisibility(View.VISIBLE);
        if (style == 0) {
            errorTip.setVisibility(View.GONE);
            flushText.setVisibility(View.GONE);
            errorImage.setVisibility(View.GONE);
            lottieLayout.setVisibility(View.GONE);
            if (visible) {
                loadingTip.setVisibility(View.VISIBLE);
            }
        } else if (style == 2) {
            errorTip.setVisibility(View.GONE);
            flushText.setVisibility(View.GONE);
            errorImage.setVisibility(View.GONE);
            loadingTip.setVisibility(View.GONE);
            loadingFrame.setVisibility(View.GONE);
            lottieLayout.setVisibility(View.VISIBLE);
        } else {
            flushText.setVisibility(View.INVISIBLE);
            errorImage.setVisibility(View.INVISIBLE);
            errorTip.setVisibility(View.INVISIBLE);
            loadingTip.setVisibility(View.INVISIBLE);
            lottieLayout.setVisibility(View.GONE);
        }
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Applies to this instance only. The static config is unchanged.
     */
    public void setCurrentConfig(ViewLoadingConfig config) {
        setViewConfig(config);
    }

    public void setErrorClick(View.OnClickListener listener) {
        // Replaces any earlier click listener on this view. The listener runs only in the error
        // state.
        setOnClickListener(v -> dispatchClick(listener, v));
    }

    /**
     * For style 2, errorTip's height is set to the Lottie layout's current height. That height is
     * 0 before the first layout pass, so in that case it falls back to 30dp.
     */
    public void setStyle(int style) {
        this.style = style;
        if (style == 2) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) errorTip.getLayoutParams();
            int height = lottieLayout.getHeight();
            if (height == 0) {
                height = ScreenUtil.dp2px(30);
            }
            if (lp == null) {
                lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            }else {
                lp.height = height;
            }
            errorTip.setLayoutParams(lp);
        }
    }

}
