/*
 * Shows a single-image marketing dialog once its image is available. Binding either parks the
 * config while an outside load is pending, or checks Fresco's main disk cache and downloads the
 * image first when it is missing. Showing builds a fresh MarketDialog and maps its close, click
 * and show callbacks onto the base class listener methods. A failed download or a failed show ends
 * in cancel.
 */
package com.baidu.crm.marketdialog.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.crm.marketdialog.OnMarketDialogClickListener;
import com.baidu.crm.marketdialog.OnMarketDialogShowListener;
import com.baidu.crm.marketdialog.model.MarketDialogConfigModel;
import com.baidu.crm.marketdialog.utils.MarketDialog;
import com.baidu.crm.splash.utils.OnSplashResLoadListener;
import com.baidu.crm.splash.utils.SplashImgDownloader;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * 普通的dialog弹框，一个图片类型的弹框
 */
@SuppressWarnings("all")
public class MarketNormalDialog extends MarketBaseDialog {

    /**
     * Config stashed while waitingForLoad is set; NormalDialogLoadListener shows it once the load
     * finishes.
     */
    public MarketDialogConfigModel pendingConfig;

    public boolean waitingForLoad;

    /**
     * 正在等待加载时先保存配置，否则加载并显示
     *
     * @param config 配置
     */
    @Override
    public void bindContent(final Context context, final MarketDialogConfigModel config) {
        if (waitingForLoad) {
            pendingConfig = config;
        } else {
            loadAndShow(context, config);
        }
    }

    /**
     * 加载并显示dialog内容
     *
     * @param context context
     * @param config  配置
     */
    public final void loadAndShow(final Context context, final MarketDialogConfigModel config) {
        // An empty URL counts as uncached, so it still goes through the downloader.
        if (!isImageCached(config.getImageUrl())) {
            // The dialog is shown only after the download succeeds; a failure cancels without
            // showing anything.
            downloadImage(config.getImageUrl(), new OnSplashResLoadListener() {
                @Override
                public void onLoadFailed() {
                    MarketNormalDialog.this.cancel();
                }

                @Override
                public void onLoadSuccess(Object o) {
                    MarketNormalDialog.this.showMarketDialog(context, config);
                }
            });
        } else {
            showMarketDialog(context, config);
        }
    }

    /**
     * 判断是否已经缓存了图片
     *
     * @param imageUrl url
     * @return 是否缓存图片
     */
    public final boolean isImageCached(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return false;
        } else {
            SimpleCacheKey cacheKey = new SimpleCacheKey(imageUrl);
            return Fresco.getImagePipelineFactory().getMainFileCache().hasKey(cacheKey);
        }
    }

    /**
     * 下载图片
     *
     * @param imageUrl 图片路径
     */
    public final void downloadImage(String imageUrl, OnSplashResLoadListener listener) {
        new SplashImgDownloader().loadImage(context, imageUrl, false, listener);
    }

    /**
     * 显示dialog
     * @param context context
     * @param config 配置
     */
    public final void showMarketDialog(final Context context, final MarketDialogConfigModel config) {
        MarketDialog marketDialog = new MarketDialog();
        // Copies the static default icons; -1 keeps MarketDialog's bundled drawables.
        marketDialog.setIconRes(defaultCheckedIcon, defaultUncheckedIcon);
        if (!marketDialog.showDialog(context, config, new OnMarketDialogClickListener() {
            @Override
            public void onClose(MarketDialogConfigModel configModel, boolean checked) {
                // Records the tip checkbox state, then fires onClose and onCancel on the listener,
                // in that order.
                setCancelable(checked);
                close();
                cancel();
            }

            @Override
            public boolean onClick(MarketDialogConfigModel configModel) {
                // Returning true makes MarketDialog dismiss; the showing flag is then cleared
                // without any further callback.
                if (handleClick()) {
                    resetShowing();
                    return true;
                }
                return false;
            }
        }, new OnMarketDialogShowListener() {
            @Override
            public void onShow(MarketDialogConfigModel configModel) {
                // MarketDialog calls this before dialog.show(), so onShown can come before a show
                // that then fails.
                notifyShown();
            }
        })) {
            // False comes from an image type other than 1 or 2, or from an exception while
            // showing.
            cancel();
        }
    }
}
