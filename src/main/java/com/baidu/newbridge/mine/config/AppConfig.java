/*
 * Decides whether a splash-screen resource described by a ScreenConfig may be shown, and
 * prefetches it into a local cache. processScreenConfig saves the config through DataManger,
 * checks isScreenEnabled, and loads the saved OpenScreenList. It resets that list when the
 * config's version number differs, and returns early if findMatchingOpenModel finds a resource
 * that is already downloaded. Otherwise cacheScreen fetches the resource: show types 1 and 3 go
 * into the Fresco cache, and type 2 is saved as a file by Downloader. On success it appends a
 * ScreenOpenModel with download state 1 and saves the list again. applyVisitTimeout passes the
 * configured visit timeout on to NetMonitor.
 */
package com.baidu.newbridge.mine.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.crm.customui.imageview.FrescoUtils;
import com.baidu.crm.customui.imageview.LoadBitmapListener;
import com.baidu.crm.utils.ApkUtils;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.newbridge.mine.config.model.AppScreenConfigModel;
import com.baidu.newbridge.mine.config.model.OpenScreenList;
import com.baidu.newbridge.mine.config.model.ScreenConfig;
import com.baidu.newbridge.mine.config.model.ScreenOpenModel;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.download.down.Downloader;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.net.monitor.NetMonitor;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

/**
 * @description 闪屏页配置
 */
public class AppConfig {

    /**
     * A null config, an empty URL or a switch value of 0 disables the splash. An empty version
     * field allows every app version; otherwise one comma-separated item must equal the app
     * version name exactly. For example "1.2.0,1.3.0" matches app version "1.3.0", while " 1.3.0"
     * with a leading space would not.
     */
    private boolean isScreenEnabled(ScreenConfig screenModel) {
        if (screenModel == null) {
            return false;
        }
        if (TextUtils.isEmpty(screenModel.getB2bAndroidScreenShowUrl())) {
            return false;
        }
        if (screenModel.getB2bScreenShowOn() == 0) {
            return false;
        }
        String b2bScreenShowAndriodVersion = screenModel.getB2bScreenShowAndriodVersion();
        if (!TextUtils.isEmpty(b2bScreenShowAndriodVersion)) {
            String[] split = b2bScreenShowAndriodVersion.split(",");
            for (String s : split) {
                if (s != null && s.equals(ApkUtils.getVersionName())) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Returns the cached entry only when the list version equals the config version, an entry has
     * the same URL and download state 1, and the resource is still present. Otherwise it returns
     * null, which makes the caller download again; show types other than 1, 2 and 3 always get
     * null.
     */
    private ScreenOpenModel findMatchingOpenModel(ScreenConfig screenModel, OpenScreenList list) {
        if (screenModel == null || list == null) {
            return null;
        }
        if (screenModel.getB2bScreenShowVersionNo() != list.getB2bScreenShowVersionNo()) {
            return null;
        }

        ScreenOpenModel targetModel = null;
        if (!ListUtil.isEmpty(list.getScreenOpenModels())) {
            for (ScreenOpenModel openModel : list.getScreenOpenModels()) {
                // The first entry whose URL equals the configured URL is taken; later duplicates
                // are ignored.
                if (StringUtil.isEqual(screenModel.getB2bAndroidScreenShowUrl(), openModel.getUrl())) {
                    targetModel = openModel;
                    break;
                }
            }
        }

        if (targetModel == null || TextUtils.isEmpty(targetModel.getUrl())) {
            return null;
        }

        if (targetModel.getDownloadState() != 1) {
            return null;
        }

        if (screenModel.getB2bScreenShowType() == 1 || screenModel.getB2bScreenShowType() == 3) {
            SimpleCacheKey key = new SimpleCacheKey(screenModel.getB2bAndroidScreenShowUrl());
            // The Fresco main disk cache is checked by URL key, so an image evicted from the cache
            // counts as missing and is fetched again.
            if (Fresco.getImagePipelineFactory().getMainFileCache().hasKey(key)) {
                return targetModel;
            }
        } else if (screenModel.getB2bScreenShowType() == 2
                && !TextUtils.isEmpty(targetModel.getFileUrl())
                && new File(targetModel.getFileUrl()).exists()) {
            return targetModel;
        }
        return null;
    }

    /**
     * The new model is added and saved only in a success callback, so a failed fetch leaves the
     * list as saved before and the next call retries. The callbacks run later and change the same
     * list object that was passed in.
     */
    private void cacheScreen(final Context context, final ScreenConfig screenModel, final OpenScreenList list) {
        final ScreenOpenModel screenOpenModel = new ScreenOpenModel();
        if (screenModel.getB2bScreenShowType() == 1 || screenModel.getB2bScreenShowType() == 3) {
            FrescoUtils.loadBitmap(context, screenModel.getB2bAndroidScreenShowUrl(), new LoadBitmapListener() {
                @Override
                public void onBitmapLoaded(Bitmap resource) {
                    screenOpenModel.setUrl(screenModel.getB2bAndroidScreenShowUrl());
                    screenOpenModel.setDownloadState(1);
                    list.addOpenModel(screenOpenModel);
                    DataManger.getInstance().saveObject(list);
                }
            });

        } else if (screenModel.getB2bScreenShowType() == 2) {
            Downloader downloader = new Downloader();
            downloader.start(screenModel.getB2bAndroidScreenShowUrl(), new NetworkRequestCallBack() {
                @Override
                public void onSuccess(Object filePath) {
                    screenOpenModel.setUrl(screenModel.getB2bAndroidScreenShowUrl());
                    screenOpenModel.setDownloadState(1);
                    // Keeps the local path returned by the downloader, so findMatchingOpenModel
                    // can later check that the file still exists.
                    screenOpenModel.setFileUrl(filePath.toString());
                    list.addOpenModel(screenOpenModel);
                    DataManger.getInstance().saveObject(list);
                }
            });
        }
    }

    /**
     * The timeout read from the config is saved as NetMonitor's network threshold; a null config
     * changes nothing.
     */
    private void applyVisitTimeout(AppScreenConfigModel configModel) {
        if (configModel == null) {
            return;
        }
        long b2bVisitTimeOut = configModel.getVisitTimeOut();
        NetMonitor.saveNetThreshold(b2bVisitTimeOut);
    }

    private void processScreenConfig(final Context context, final ScreenConfig screenModel) {
        if (screenModel == null) {
            return;
        }
        // The config is saved before the enabled check, so a disabled config is stored as well.
        DataManger.getInstance().saveObject(screenModel);

        if (!isScreenEnabled(screenModel)) {
            return;
        }

        OpenScreenList list = (OpenScreenList) DataManger.getInstance().load(OpenScreenList.class);
        if (list == null) {
            list = new OpenScreenList();
        }

        // 检查是版本否变动，版本变更通知需要全量更新资源
        if (list.getB2bScreenShowVersionNo() != screenModel.getB2bScreenShowVersionNo()) {
            // Clearing the entries makes findMatchingOpenModel find nothing, so every resource for
            // the new version is downloaded again.
            list.setScreenOpenModels(null);
            list.setB2bScreenShowVersionNo(screenModel.getB2bScreenShowVersionNo());
        }

        // 如果缓存中已存在，且URL和版本均匹配，不用再重新下载资源
        ScreenOpenModel existModel = findMatchingOpenModel(screenModel, list);
        if (existModel != null) {
            return;
        }

        // 缓存闪屏图片
        DataManger.getInstance().saveObject(list);
        cacheScreen(context, screenModel, list);
    }
}
