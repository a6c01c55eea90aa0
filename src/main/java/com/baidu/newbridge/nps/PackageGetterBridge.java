/*
 * Connects a plugin framework's package lookup and download requests to a package manager on
 * channel 82. requestPackages sends all bundle names in one request and forwards the result or
 * error to the caller's get callback. startDownload either downloads at once, reports failure, or
 * asks the user first, depending on download type and network. fetchBundleInfo with an empty list
 * instead parks the callback and hands it any stored resultData or errorInfo through
 * deliverPending. That shared state is read and cleared while holding the object's lock.
 */
package com.baidu.newbridge.nps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.WindowManager;

import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.nps.impl.BundleInfoImpl;
import com.baidu.newbridge.nps.impl.DownloadCallbackImpl;
import com.baidu.nps.interfa.IPackageDownloadCallback;
import com.baidu.nps.interfa.IPackageGetCallback;
import com.baidu.nps.pm.IBundleInfo;
import com.baidu.nps.utils.NetWorkUtils;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.pms.bean.DegradeData;
import com.baidu.searchbox.pms.bean.ErrorInfo;
import com.baidu.searchbox.pms.bean.PackageInfo;
import com.baidu.searchbox.pms.bean.ResultData;
import com.baidu.searchbox.pms.callback.PackageCallback;
import com.baidu.searchbox.pms.download.DownloadOptions;
import com.baidu.searchbox.pms.init.PmsManager;
import com.baidu.searchbox.pms.init.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PackageGetterBridge {

    /**
     * Pending result waiting for a callback; deliverPending hands it over and clears it.
     */
    public volatile ResultData resultData;

    /**
     * Pending error waiting for a callback; deliverPending delivers it before any pending result
     * and then clears it.
     */
    public volatile ErrorInfo errorInfo;

    /**
     * Callback parked by fetchBundleInfo; cleared once something has been delivered to it.
     */
    public IPackageGetCallback callback;

    /**
     * Sizes below 1 MB are shown in KB, larger ones in MB, both with two decimals. Example: 524288
     * gives "512.00KB" and 3145728 gives "3.00MB".
     */
    public final String formatSize(double size) {
        final double MB = 1024 * 1024;
        float num;
        String unit;
        if (size < MB) {
            num = (float) size / 1024;
            unit = "KB";
        } else {
            num = (float) size / (float) MB;
            unit = "MB";
        }
        return new DecimalFormat("0.00").format(num) + unit;
    }

    public final List<IBundleInfo> toBundleInfoList(List<PackageInfo> packageInfos) {
        // A null or empty input returns null, not an empty list, so the success callback can
        // receive null.
        if (packageInfos == null || packageInfos.isEmpty()) {
            return null;
        }
        List<IBundleInfo> bundleInfoList = new ArrayList<>();
        for (PackageInfo packageInfo : packageInfos) {
            IBundleInfo bundleInfo = new BundleInfoImpl(packageInfo);
            bundleInfoList.add(bundleInfo);
        }
        return bundleInfoList;
    }

    public final PackageInfo toPackageInfo(IBundleInfo bundleInfo) {
        // Only package name, md5 and download URL are copied from the bundle. The channel is fixed
        // to "82" and isSilence is set to 1.
        PackageInfo info = new PackageInfo();
        info.channelId = "82";
        info.packageName = bundleInfo.getPackageName();
        info.md5 = bundleInfo.getMd5();
        info.downloadUrl = bundleInfo.getDownloadUrl();
        info.isSilence = 1;
        return info;
    }

    /**
     * 开始下载
     *
     * @param bundleInfo   插件信息
     * @param storePath    存储目标路径
     * @param downloadType 插件下载类型
     * @param callback     下载回调
     */
    public void startDownload(final IBundleInfo bundleInfo, final String storePath, int downloadType,
                              final IPackageDownloadCallback callback) {

        // 49: silent download
        if (downloadType == 49) {
            // If this check fails, the download is not started and the callback gets failure code
            // -1.
            if (NetWorkUtils.b(AppRuntime.getAppContext())) {
                downloadPackage(bundleInfo, storePath, callback);
            } else {
                callback.onPackageDownloadFail(bundleInfo.getPackageName(), -1, "silence download, no wifi");
            }
        } else {
            // On a mobile network the user is asked before downloading; on any other network the
            // download starts directly.
            if (NPSNetWorkUtils.isMobileNetwork(AppRuntime.getAppContext())) {
                showUpdateDialog(bundleInfo, storePath, callback);
            } else {
                downloadPackage(bundleInfo, storePath, callback);
            }
        }
    }

    /**
     * 获取插件列表
     *
     * @param bundleInfoList 当前业务插件列表
     * @param callback       获取插件回调
     */
    public final void requestPackages(List<IBundleInfo> bundleInfoList,
                                      final IPackageGetCallback callback) {

        // The request uses the fixed channel "82" and lists the package name of every bundle.
        // bundleInfoList must not be null here.
        RequestParams params = new RequestParams();
        params.e("aps_82");
        RequestParams.Channel channel = new RequestParams.Channel();
        channel.m("82");
        List<String> packageNames = new ArrayList<>();
        for (IBundleInfo bundleInfo : bundleInfoList) {
            packageNames.add(bundleInfo.getPackageName());
        }
        channel.n(packageNames);
        channel.l(new PackageCallback() {
            // The result is forwarded straight to the caller's callback. Nothing is stored in
            // resultData or errorInfo on this path.
            @Override
            public void onResult(ResultData data) {
                notifySuccess(data, callback);
            }

            // Degrade data is ignored, so in that case the caller's callback gets neither success
            // nor failure.
            @Override
            public void onDegrade(DegradeData degradeData) {

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                notifyFail(errorInfo, callback);
            }
        });
        params.a(channel);
        PmsManager.a().a(params);
    }

    /**
     * 拉取插件
     *
     * @param bundleInfoList 插件列表
     * @param callback       拉取回调
     */
    public void fetchBundleInfo(List<IBundleInfo> bundleInfoList, final IPackageGetCallback callback) {
        // With no bundles to request, the callback is parked and any stored outcome is delivered
        // at once under the lock. Otherwise a new request is made and the stored state is left
        // untouched.
        if (bundleInfoList == null || bundleInfoList.isEmpty()) {
            synchronized (this) {
                this.callback = callback;
                deliverPending();
            }
            return;
        }
        requestPackages(bundleInfoList, callback);
    }

    public final void notifyFail(ErrorInfo errorInfo, IPackageGetCallback callback) {
        callback.onBundleInfoGetFail(errorInfo.a, errorInfo.b);
    }

    public final void notifySuccess(ResultData resultData, IPackageGetCallback callback) {
        // Both lists of the result are merged, a's entries before b's, and then converted. If both
        // are empty, the callback receives null from toBundleInfoList.
        List<PackageInfo> packageInfoList = new ArrayList<PackageInfo>();
        packageInfoList.addAll(resultData.a);
        packageInfoList.addAll(resultData.b);
        callback.onBundleInfoGetSuccess(toBundleInfoList(packageInfoList));
    }

    public final void showUpdateDialog(final IBundleInfo bundleInfo, final String storePath,
                                       final IPackageDownloadCallback downloadCallback) {
        // The dialog needs an activity's window; the application context has none, and show fails.
        Activity activity = BaseFragActivity.getTopActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity != null ? activity : AppRuntime.getAppContext());
        builder.setTitle("插件更新");
        // "%2$s" binds the size to the second argument, and a missing name becomes an empty
        // string. Example: name "X" with size 2097152 puts "X" and "2.00MB" into the message.
        builder.setMessage(String.format("%s插件需要更新才可正常使用，体积%2$s，更新后享受更流畅体验，是否更新",
                TextUtils.isEmpty(bundleInfo.getName()) ? "" : bundleInfo.getName(),
                formatSize(bundleInfo.getSize()))
        );
        // Cancel reports failure code -1 with "cancel", so the caller still gets an outcome. The
        // null check allows downloadCallback to be absent.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (downloadCallback != null) {
                    downloadCallback.onPackageDownloadFail(bundleInfo.getPackageName(), -1, "cancel");
                }
            }
        });
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadPackage(bundleInfo, storePath, downloadCallback);
            }
        });
        // If the dialog cannot be shown, the download is reported as failed instead of leaving the
        // caller without an outcome.
        try {
            builder.show();
        } catch (WindowManager.BadTokenException e) {
            if (downloadCallback != null) {
                downloadCallback.onPackageDownloadFail(bundleInfo.getPackageName(), -1, "dialog not shown");
            }
        }
    }

    public final void downloadPackage(IBundleInfo bundleInfo, String storePath, IPackageDownloadCallback callback) {
        // The package info is rebuilt through toPackageInfo, so only the bundle's name, md5 and
        // URL reach the download, under channel 82.
        PackageInfo packageInfo = toPackageInfo(bundleInfo);
        DownloadOptions options = new DownloadOptions();
        options.c = false;
        options.a = storePath;
        PmsManager.a().b(packageInfo, options, new DownloadCallbackImpl(callback));
    }

    public final void deliverPending() {
        // Nothing is delivered until a callback is registered. A stored error wins over a stored
        // result, only one of them is delivered per call, and afterwards both the callback and the
        // delivered item are cleared.
        if (callback == null) {
            return;
        }
        if (errorInfo != null) {
            notifyFail(errorInfo, callback);
            callback = null;
            errorInfo = null;
            return;
        }
        // If no error is stored, a stored result is delivered and cleared. If neither is stored,
        // the callback stays parked for a later call.
        if (resultData != null) {
            notifySuccess(resultData, callback);
            callback = null;
            resultData = null;
        }
    }


}
