/*
 * Fetches the app config and drives the marketing popup. The chain runs requestMarketDialog,
 * showMarketDialog, isPopupShowable, getOrCreateDialogOpenModel and loadDialogImage, then
 * notifyImageLoaded on the main thread and finally onDialogImageReady. That last step applies the
 * display-frequency limit and calls OnShowListener.onShow or onDismiss. A saved DialogOpenModel
 * tied to the popup image URL holds a ShowCountModel with the configured days, times per day and
 * past show dates. That model is reused while the URL stays the same, and its limits are refreshed
 * when the config changes them. Each change is saved through DataManger, so counts survive
 * restarts; a null result or a request failure triggers no listener call here.
 */
package com.baidu.newbridge.mine.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.crm.customui.imageview.FrescoUtils;
import com.baidu.crm.customui.imageview.LoadBitmapListener;
import com.baidu.crm.utils.ApkUtils;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.newbridge.mine.config.listener.OnShowListener;
import com.baidu.newbridge.mine.config.model.AppConfigModel;
import com.baidu.newbridge.mine.config.model.B2bLevitatedSphere;
import com.baidu.newbridge.mine.config.model.DialogOpenModel;
import com.baidu.newbridge.mine.config.model.MarketDialogConfigModel;
import com.baidu.newbridge.mine.config.model.ShowCountModel;
import com.baidu.newbridge.mine.config.model.ShowTimes;
import com.baidu.newbridge.mine.config.request.AppConfigRequest;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.date.DateCountUtils;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;

/**
 * @description 营销弹窗配置
 */
public class AppMarketDialogConfig {

    /**
     * Same rules as the splash check: a switch value of 0 disables the popup, an empty version
     * field allows every app version, and otherwise one comma-separated item must equal the app
     * version name exactly.
     */
    private boolean isPopupShowable(MarketDialogConfigModel configModel) {
        if (configModel == null) {
            return false;
        }
        if (configModel.getB2bPopupShowOn() == 0) {
            return false;
        }
        String andriodVersion = configModel.getB2bPopupShowAndriodVersion();
        if (TextUtils.isEmpty(andriodVersion)) {
            return true;
        }
        String[] split = andriodVersion.split(",");
        for (String s : split) {
            if (s != null && s.equals(ApkUtils.getVersionName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the popup's day and per-day limits into a new ShowCountModel; its history of dates is
     * left unset.
     */
    private ShowCountModel buildShowCountModel(MarketDialogConfigModel configModel) {
        ShowCountModel countModel = new ShowCountModel();
        countModel.setB2bScreenShowDays(configModel.getB2bPopupShowDays());
        countModel.setB2bScreenShowTimesInDays(configModel.getB2bPopupShowTimesInDays());
        return countModel;
    }

    /**
     * With no saved model, or a saved model for a different URL, a fresh model with new counts
     * replaces it. With the same URL, missing counts are added, or changed limits are copied in
     * and the history is trimmed; the model is saved after each change.
     */
    private DialogOpenModel getOrCreateDialogOpenModel(MarketDialogConfigModel configModel) {
        DialogOpenModel dialogOpenModel = (DialogOpenModel) DataManger.getInstance().load(DialogOpenModel.class);
        if (dialogOpenModel != null
                && StringUtil.isEqual(configModel.getB2bPopupShowImgUrl(), dialogOpenModel.getUrl())) {
            if (dialogOpenModel.getOpenCount() == null) {
                dialogOpenModel.setOpenCount(buildShowCountModel(configModel));
                DataManger.getInstance().saveObject(dialogOpenModel);
            } else {
                boolean needReset = dialogOpenModel.getOpenCount().getB2bScreenShowDays() != configModel.getB2bPopupShowDays()
                        || dialogOpenModel.getOpenCount().getB2bScreenShowTimesInDays()
                        != configModel.getB2bPopupShowTimesInDays();
                if (needReset) {
                    dialogOpenModel.getOpenCount().setB2bScreenShowTimesInDays(configModel.getB2bPopupShowTimesInDays());
                    dialogOpenModel.getOpenCount().setB2bScreenShowDays(configModel.getB2bPopupShowDays());
                    ArrayList<ShowTimes> list = dialogOpenModel.getOpenCount().getDates();
                    // Only the newest entry can survive, and only if it is dated today. For
                    // example [yesterday, today] becomes [today] and [yesterday] becomes [], so
                    // today's shows still count against the new per-day limit.
                    if (list != null && list.size() != 0) {
                        ShowTimes showTimes = list.get(list.size() - 1);
                        String date = DateUtil.getCurrentDate();
                        list.clear();
                        // This relies on DateUtil.getCurrentDate returning the same date format as
                        // the stored ShowTimes dates.
                        if (date != null && date.equals(showTimes.getDate())) {
                            list.add(showTimes);
                        }
                    }
                    DataManger.getInstance().saveObject(dialogOpenModel);
                }
            }
        } else {
            dialogOpenModel = new DialogOpenModel();
            dialogOpenModel.setUrl(configModel.getB2bPopupShowImgUrl());
            dialogOpenModel.setOpenCount(buildShowCountModel(configModel));
            DataManger.getInstance().saveObject(dialogOpenModel);
        }
        return dialogOpenModel;
    }

    /**
     * The frequency limit is checked only once the popup image has loaded (see
     * onDialogImageReady). A disabled popup reports onDismiss right away.
     */
    private void showMarketDialog(final Context context, final MarketDialogConfigModel configModel,
                                  final OnShowListener onShowListener) {
        // A null config returns with no callback at all, unlike a disabled popup, which reports
        // onDismiss.
        if (configModel == null) {
            return;
        }
        if (!isPopupShowable(configModel)) {
            if (onShowListener != null) {
                onShowListener.onDismiss(configModel);
            }
            return;
        }
        // The model is saved before the image loads, so the URL and limits are recorded even if
        // loading never completes.
        final DialogOpenModel dialogOpenModel = getOrCreateDialogOpenModel(configModel);
        loadDialogImage(context, dialogOpenModel, configModel, bitmap -> onDialogImageReady(dialogOpenModel, onShowListener, configModel, bitmap));
    }

    /**
     * The popup image's result is passed on to the main thread. The floating sphere image, when
     * configured, is only prefetched with no listener and is not waited for.
     */
    private void loadDialogImage(Context context, DialogOpenModel dialogOpenModel,
                                 MarketDialogConfigModel configModel,
                                 LoadBitmapListener listener) {
        FrescoUtils.loadBitmap(context, configModel.getB2bPopupShowImgUrl(), bitmap -> notifyImageLoadedOnMain(dialogOpenModel, listener, bitmap));
        B2bLevitatedSphere sphere = configModel.getSphere();
        if (sphere == null) {
            return;
        }
        FrescoUtils.loadBitmap(context, sphere.getB2bLevitatedSphereImg(), null);
    }

    private static void notifyImageLoadedOnMain(DialogOpenModel dialogOpenModel,
                                                LoadBitmapListener listener,
                                                Bitmap bitmap) {
        // Posting to the main looper runs the state update and the listener on the main thread,
        // whatever thread the Fresco callback used.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> notifyImageLoaded(dialogOpenModel, listener, bitmap));
    }

    private static void notifyImageLoaded(DialogOpenModel dialogOpenModel,
                                          LoadBitmapListener listener,
                                          Bitmap bitmap) {
        // The download state is set and saved before the listener runs, so the frequency check
        // always sees a downloaded model.
        dialogOpenModel.setDownloadState(1);

        DataManger.getInstance().saveObject(dialogOpenModel);
        if (listener != null) {
            listener.onBitmapLoaded(bitmap);
        }
    }

    private static void onDialogImageReady(DialogOpenModel dialogOpenModel,
                                           OnShowListener onShowListener,
                                           MarketDialogConfigModel configModel,
                                           Bitmap bitmap) {
        // DateCountUtils decides from the saved counts; the show is recorded and saved only after
        // the check passes, so a dismissed popup does not use up any quota.
        if (!DateCountUtils.canShowDialog(dialogOpenModel.getOpenCount())) {
            if (onShowListener != null) {
                onShowListener.onDismiss(configModel);
            }
            return;
        }
        DateCountUtils.recordShow(dialogOpenModel.getOpenCount());
        DataManger.getInstance().saveObject(dialogOpenModel);
        if (onShowListener != null) {
            onShowListener.onShow(configModel);
        }
    }

    /**
     * Each call makes a new request; success with a non-null result passes the market dialog part
     * of the config to showMarketDialog.
     */
    public void requestMarketDialog(final Context context, final OnShowListener onShowListener) {
        AppConfigRequest appConfigRequest = new AppConfigRequest(context);
        appConfigRequest.requestAppConfig(new NetworkRequestCallBack<AppConfigModel>() {
            @Override
            public void onSuccess(AppConfigModel result) {
                if (result == null) {
                    return;
                }
                MarketDialogConfigModel dialogConfig = result.getMarketDialogConfigModel();
                showMarketDialog(context, dialogConfig, onShowListener);
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
            }
        });
    }
}
