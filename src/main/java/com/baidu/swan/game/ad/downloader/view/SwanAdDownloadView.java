/*
 * Builds and drives an ad's download and install button. bind creates a SwanAdDownload record from
 * the params' url and package name, builds the button and wires its click handler. Callers push
 * progress and state through setProgress and setState; each one updates the record only when the
 * value differs and then calls refreshButton to rewrite the label and progress bar. The click
 * handler picks an action from the current state: it sends a start, pause or install request to
 * the runtime's download handler, using the DownloadParams held as the button tag, or launches the
 * installed app. The button's size comes from float dimension resources that are either screen
 * fractions or pixel values.
 */
package com.baidu.swan.game.ad.downloader.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.game.ad.R;
import com.baidu.swan.game.ad.downloader.interfaces.IDownloadCallback;
import com.baidu.swan.game.ad.downloader.interfaces.IDownloadView;
import com.baidu.swan.game.ad.downloader.model.DownloadParams;
import com.baidu.swan.game.ad.downloader.model.DownloadState;
import com.baidu.swan.game.ad.ioc.SwanAdRuntime;
import com.baidu.swan.game.ad.utils.ApkUtils;

import java.util.List;

/**
 * bind must run before any other method, since context, download and button are all set there.
 */
public class SwanAdDownloadView implements IDownloadView {

    public Context context;
    public SwanAdDownloadButtonView button;

    public SwanAdDownload download;

    public IDownloadCallback callback;

    /**
     * Reads download.progress, so download must already exist, as bind ensures. The params are
     * bottom-centered with a 30dp margin, and applySize then overwrites width and height on those
     * same params.
     */
    public final void initButton() {
        button = new SwanAdDownloadButtonView(context);
        String text = context.getResources().getString(R.string.swanapp_ad_download_button);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.dimens_30dp);
        button.setLayoutParams(layoutParams);

        float textSize = getFloatResource(context, R.dimen.swan_ad_round_text_size);
        int progressTextColor = context.getResources().getColor(R.color.swanapp_ad_download_button_color);
        applySize(button);
        button
                .setTextSize(dpToPx(textSize))
                .setShowBorder(true)
                .setTextColor(Color.WHITE)
                .setProgressTextColor(progressTextColor)
                .setRoundCorner(true);

        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setProgress(download.progress);
    }

    @Override
    public SwanAdDownloadView bind(Context context, DownloadParams params, IDownloadCallback callback) {
        this.context = context;
        this.download = SwanAdDownload.create(params.url, params.packageName);
        this.callback = callback;
        initButton();
        setupClickListener();
        return this;
    }

    @Override
    public void setUrl(String apk) {
        download.packageName = apk;
    }

    @Override
    public void setProgress(int progress) {
        setProgressValue(progress);
    }

    @Override
    public void setState(DownloadState state) {
        updateState(state);
    }

    @Override
    public void setTag(Object tag) {
        button.setTag(tag);
    }

    public Object getTag() {
        return button.getTag();
    }

    @Override
    public void refreshLayout() {
        applySize(button);
    }

    @Override
    public View getView() {
        return button;
    }


    /**
     * Clicks are ignored while no download handler is registered. The state checks are separate
     * ifs. NOT_START, DELETED, DOWNLOAD_PAUSED and DOWNLOAD_FAILED send a start request,
     * DOWNLOADING sends a pause, and DOWNLOADED calls onInstallClick before sending the install
     * request. Each request carries the tag's JSON, and any other state does nothing.
     */
    public final void setupClickListener() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SwanAdRuntime.getDownloadHandler() == null) {
                    return;
                }
                if (download.state == DownloadState.NOT_START
                        || download.state == DownloadState.DELETED) {
                    SwanAdRuntime.getDownloadHandler().handleDownload(context, ((DownloadParams) getTag()).toJson(),
                            DownloadParams.SwanAppDownloadType.TYPE_START_DOWNLOAD, callback);
                }

                if (download.state == DownloadState.DOWNLOADING) {
                    SwanAdRuntime.getDownloadHandler().handleDownload(context, ((DownloadParams) getTag()).toJson(),
                            DownloadParams.SwanAppDownloadType.TYPE_PAUSE_DOWNLOAD, callback);
                }

                if (download.state == DownloadState.DOWNLOAD_PAUSED) {
                    SwanAdRuntime.getDownloadHandler().handleDownload(context, ((DownloadParams) getTag()).toJson(),
                            DownloadParams.SwanAppDownloadType.TYPE_START_DOWNLOAD, callback);
                }
                if (download.state == DownloadState.DOWNLOAD_FAILED) {
                    SwanAdRuntime.getDownloadHandler().handleDownload(context, ((DownloadParams) getTag()).toJson(),
                            DownloadParams.SwanAppDownloadType.TYPE_START_DOWNLOAD, callback);
                }
                if (download.state == DownloadState.DOWNLOADED) {
                    callback.onInstallClick();
                    SwanAdRuntime.getDownloadHandler().handleDownload(context, ((DownloadParams) getTag()).toJson(),
                            DownloadParams.SwanAppDownloadType.TYPE_INSTALL_APP, callback);

                }


                // When the record has no package name, it falls back to the callback's non-empty
                // one before launching.
                if (download.state == DownloadState.INSTALLED) {
                    String pkgName = callback.getPackageName();
                    if (TextUtils.isEmpty(download.packageName)
                            && !TextUtils.isEmpty(pkgName)) {
                        setUrl(pkgName);
                    }
                    launchApp(download.packageName);
                }
            }
        });
    }

    /**
     * Returns the first launcher activity the package manager lists for the package. It returns
     * null for a null context, an empty name or no match.
     */
    public final ResolveInfo findLauncherActivity(Context context, String pkgName) {
        ResolveInfo resolveInfo = null;
        if (context != null && !TextUtils.isEmpty(pkgName)) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(pkgName);
            List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
            if (resolveInfoList.size() > 0) {
                resolveInfo = resolveInfoList.iterator().next();
            }
        }
        return resolveInfo;
    }

    /**
     * Uses an explicit component with FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs
     * for startActivity. Any exception from the launch is swallowed, so a failed launch leaves no
     * trace.
     */
    public final void launchApp(String apk) {
        if (TextUtils.isEmpty(apk)) {
            return;
        }
        ResolveInfo resolveInfo = findLauncherActivity(context, apk);
        if (resolveInfo == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * DELETED and any other unlisted state fall to the default download label.
     */
    public final int getButtonText(DownloadState state) {
        switch (state) {
            case NOT_START:
                return R.string.swanapp_ad_download_button;
            case DOWNLOADING:
                return R.string.swanapp_ad_download_button_pause;
            case DOWNLOAD_PAUSED:
                return R.string.swanapp_ad_download_button_continue;
            case DOWNLOADED:
                return R.string.swanapp_ad_download_button_install;
            case DOWNLOAD_FAILED:
                return R.string.swanapp_ad_download_button_failed_retry;
            case INSTALLED:
                return R.string.swanapp_ad_download_button_open;
            default:
                return R.string.swanapp_ad_download_button;
        }
    }

    /**
     * 设置进度
     *
     * @param progress 进度
     */
    public final void setProgressValue(int progress) {
        // An unchanged value skips the redraw.
        if (progress != download.progress) {
            download.progress = progress;
            refreshButton();
        }
    }

    /**
     * Reads the raw float stored in a dimension resource, resolving references, so the resource
     * must hold a float value.
     */
    public final float getFloatResource(Context context, int resId) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(resId, value, true);
        return value.getFloat();
    }

    /**
     * A width in [0,1] is a fraction of screen width: 0.4 on a 1080 px screen gives 432. A height
     * must be above 0 and at most 1 to be scaled, so a height of 0 stays 0. Values above 1 are
     * used directly as pixels. Missing params are created first and then have both sizes
     * overwritten.
     */
    public final void applySize(View view) {
        if (view == null) {
            return;
        }
        float width = getFloatResource(context, R.dimen.swan_ad_round_width_size);
        float height = getFloatResource(context, R.dimen.swan_ad_round_height_size);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
        }
        float actualWidth = width;
        float actualHeight = height;
        if (width >= 0 && width <= 1) {
            actualWidth = width * context.getResources().getDisplayMetrics().widthPixels;
        }
        if (height > 0 && height <= 1) {
            actualHeight = height * context.getResources().getDisplayMetrics().heightPixels;
        }
        lp.width = (int) actualWidth;
        lp.height = (int) actualHeight;
    }

    public final void updateState(DownloadState state) {
        // Same-state updates are ignored, so repeated calls do not redraw.
        if (state != download.state) {
            download.state = state;
            refreshButton();
        }
    }

    /**
     * While DOWNLOADING, the label shows the percent until progress reaches the button's max:
     * progress 42 with max 100 formats "42%" into the downloading string, and at max the install
     * label appears. Other states choose the label from getButtonText after the installed check
     * below. DOWNLOADED forces the bar to 100, and DOWNLOAD_PAUSED keeps the stored progress.
     */
    public final void refreshButton() {
        String textString;
        if (download.state == DownloadState.DOWNLOADING) {
            if (button != null && button.getVisibility() != View.GONE) {
                if (download.progress < button.getMax()) {
                    textString =
                            String.format(context.getResources().getString(R.string.swanapp_ad_button_downloading),
                                    download.progress + "%");
                } else {
                    textString = context.getResources().getString(R.string.swanapp_ad_download_button_install);
                }
                button.setText(textString);
                button.setProgress(download.progress);
            }
        } else {
            // Runs on every refresh outside DOWNLOADING, so an app installed by other means turns
            // any such state into INSTALLED and an "open" label.
            if (ApkUtils.isAppInstalled(context, download.packageName)) {
                download.state = DownloadState.INSTALLED;
            }
            String textStr = context.getResources().getString(getButtonText(download.state));
            if (download.state == DownloadState.DOWNLOADED) {
                button.setProgress(100);
            }
            if (download.state == DownloadState.DOWNLOAD_PAUSED) {
                button.setProgress(download.progress);
            }
            button.setText(textStr);
        }


        if (button != null) {
            // postInvalidate schedules a redraw and may be called from a non-UI thread.
            button.postInvalidate();
        }
    }


    /**
     * Multiplies by the display density: 12 dp at density 2.75 gives 33 px. Null metrics give a
     * scale of 0 and thus 0 px.
     */
    public static float dpToPx(float dp) {
        DisplayMetrics dm = AppRuntime.getAppContext().getResources().getDisplayMetrics();
        final float scale = dm != null ? dm.density : 0;
        return dp * scale;
    }
}
