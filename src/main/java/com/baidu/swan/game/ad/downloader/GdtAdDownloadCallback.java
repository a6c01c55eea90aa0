/*
 * Sends statistics for each stage of an ad download. setAdId reports a creative click, the first
 * change into DOWNLOADED reports a download status, and a later package-added broadcast for the
 * ad's package reports an install. Each report builds an AdReportInfo with the current adId and
 * hands it, with adInfo and httpRequest, to GdtAdStatisticsManager. One PackageReceiver is
 * registered lazily and kept until unregisterPackageReceiver; reports sent before setAdId carry a
 * null adId.
 */
package com.baidu.swan.game.ad.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.baidu.swan.game.ad.downloader.interfaces.IDownloadCallback;
import com.baidu.swan.game.ad.downloader.model.DownloadState;
import com.baidu.swan.game.ad.entity.AdElementInfo;
import com.baidu.swan.game.ad.interfaces.IHttpRequest;
import com.baidu.swan.game.ad.statistics.AdReportInfo;
import com.baidu.swan.game.ad.statistics.GdtAdStatisticsManager;

import java.util.concurrent.TimeUnit;

/**
 * Ad download callback
 */
public class GdtAdDownloadCallback implements IDownloadCallback {

    /**
     * Status values placed in AdReportInfo.status, one per reported stage.
     */
    private static final String STATUS_CREATIVE_CLICK = "1";
    private static final String STATUS_DOWNLOAD_START = "2";
    private static final String STATUS_INSTALL_START = "3";

    /**
     * Last state seen; used to drop repeated notifications of the same state.
     */
    public DownloadState downloadState = DownloadState.NOT_START;

    public PackageReceiver packageReceiver;

    public String adId;

    public AdElementInfo adInfo;
    public Context context;
    public IHttpRequest httpRequest;

    public GdtAdDownloadCallback(Context context, AdElementInfo adInfo,
                                 IHttpRequest httpRequest) {
        this.context = context;
        this.adInfo = adInfo;
        this.httpRequest = httpRequest;
    }


    @Override
    public String getUrl() {
        // Returns null; this callback supplies no download URL.
        return null;
    }

    @Override
    public void onStart() {
        // Repeat registration from the DOWNLOADED branch is harmless, since
        // registerPackageReceiver only acts when no receiver exists.
        registerPackageReceiver();
    }

    @Override
    public void onPauseChanged(boolean isPause) {

    }


    @Override
    public void onStateChanged(DownloadState state, int progress) {
        // Duplicate notifications are dropped, so DOWNLOADED is reported once per change into that
        // state.
        if (downloadState == state) {
            return;
        }

        if (state == DownloadState.DOWNLOADED) {
            reportStatistics(STATUS_DOWNLOAD_START);
            registerPackageReceiver();
        }

        downloadState = state;
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onError(String errorMsg) {

    }

    public class PackageReceiver extends BroadcastReceiver {
        /**
         * Time of the last accepted broadcast; 0 lets the first one through.
         */
        public long lastReceiveTime = 0;

        private PackageReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null || intent.getData() == null ||
                    !Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                return;
            }

            // For a package URI the scheme-specific part is the package name.
            String pkgName = intent.getData().getSchemeSpecificPart();
            if (TextUtils.equals(adInfo.getPackageName(), pkgName)) {
                // ignore repeated broadcasts within 10 seconds
                if (System.currentTimeMillis() - lastReceiveTime < TimeUnit.SECONDS.toMillis(10)) {
                    return;
                }

                // Example: broadcasts at t and t+4s give one report; one at t+12s is reported
                // again.
                lastReceiveTime = System.currentTimeMillis();
                reportStatus(GdtAdDownloadCallback.this, STATUS_INSTALL_START);
            }

        }
    }

    /**
     * Creates and registers at most one receiver; the filter needs the package data scheme,
     * because package-added broadcasts carry package URIs and would not match otherwise.
     */
    public final void registerPackageReceiver() {
        if (packageReceiver == null) {
            packageReceiver = new PackageReceiver();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addDataScheme("package");
            context.registerReceiver(packageReceiver, intentFilter);
        }
    }

    /**
     * Releases the registration on context; a later onStart or DOWNLOADED then registers a fresh
     * receiver.
     */
    public void unregisterPackageReceiver() {
        if (packageReceiver != null) {
            context.unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
    }

    public static void reportStatus(GdtAdDownloadCallback callback, String status) {
        callback.reportStatistics(status);
    }

    /**
     * Builds a new AdReportInfo on each call, carrying whatever adId is set at that moment.
     */
    public final void reportStatistics(String status) {
        AdReportInfo reportInfo = new AdReportInfo();
        reportInfo.adId = adId;
        reportInfo.status = status;
        GdtAdStatisticsManager.sendDownloadStatistics(reportInfo, adInfo, httpRequest);
    }

    /**
     * Each call sends one creative-click report right after storing the id.
     */
    public void setAdId(String adId) {
        this.adId = adId;
        reportStatistics(STATUS_CREATIVE_CLICK);
    }
}
