// Stand-in for the plugin system's (NPS) package manager (outside SDK). It knows one bundle, the live media plugin,
// whose code is built into this host, so prepareBundle answers 41 (installed) for it. fetchBundleInfo asks the app's
// package getter (com.baidu.newbridge.nps.NpsInitManager's bridge, as the app hands it to the plugin system) for
// updates of its bundles and has the bridge download each one silently into the files dir.
package com.baidu.nps.pm.manager;

import android.content.Context;
import android.util.Log;

import com.baidu.nps.interfa.IPackageDownloadCallback;
import com.baidu.nps.interfa.IPackageGetCallback;
import com.baidu.nps.main.manager.NPSManager;
import com.baidu.nps.pm.IBundleInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NPSPackageManager {
    public static final int BUNDLE_READY = 41;
    public static final int BUNDLE_UNKNOWN = -1;
    public static final int DOWNLOAD_SILENT = 49;
    public static final String LIVE_PACKAGE = "com.baidu.searchbox.livenps";
    private static final String TAG = "NPSPackageManager";
    private static final NPSPackageManager INSTANCE = new NPSPackageManager();
    private final Map<String, String> downloaded = new HashMap<>();

    public static NPSPackageManager getInstance() {
        return INSTANCE;
    }

    public int prepareBundle(String packageName) {
        return LIVE_PACKAGE.equals(packageName) ? BUNDLE_READY : BUNDLE_UNKNOWN;
    }

    public synchronized Map<String, String> getDownloadedBundles() {
        return Collections.unmodifiableMap(new HashMap<>(downloaded));
    }

    public void fetchBundleInfo() {
        final Object bridge = findBridge();
        if (bridge == null) {
            return;
        }
        List<IBundleInfo> bundles = new ArrayList<>();
        bundles.add(new Bundle(LIVE_PACKAGE));
        try {
            Method fetch = bridge.getClass().getMethod("fetchBundleInfo", List.class, IPackageGetCallback.class);
            fetch.invoke(bridge, bundles, new IPackageGetCallback() {
                @Override
                public void onBundleInfoGetSuccess(List<IBundleInfo> bundleInfoList) {
                    if (bundleInfoList != null) {
                        for (IBundleInfo info : bundleInfoList) {
                            download(bridge, info);
                        }
                    }
                }

                @Override
                public void onBundleInfoGetFail(int code, String msg) {
                    Log.w(TAG, "bundle info failed " + code + " " + msg);
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "no package getter", e);
        }
    }

    private void download(Object bridge, IBundleInfo info) {
        Context context = NPSManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        String path = new File(new File(context.getFilesDir(), "nps"), info.getPackageName() + ".apk").getAbsolutePath();
        try {
            Method start = bridge.getClass().getMethod("startDownload", IBundleInfo.class, String.class, int.class,
                    IPackageDownloadCallback.class);
            start.invoke(bridge, info, path, DOWNLOAD_SILENT, new IPackageDownloadCallback() {
                @Override
                public void onPackageDownloadSuccess(String packageName, String filePath) {
                    synchronized (NPSPackageManager.this) {
                        downloaded.put(packageName, filePath);
                    }
                }

                @Override
                public void onPackageDownloadProgress(String packageName, long current, long total) {
                }

                @Override
                public void onPackageDownloadFail(String packageName, int code, String msg) {
                    Log.w(TAG, "download failed " + packageName + " " + code + " " + msg);
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "download not started", e);
        }
    }

    private static Object findBridge() {
        try {
            Class<?> manager = Class.forName("com.baidu.newbridge.nps.NpsInitManager");
            Object instance = manager.getMethod("getInstance").invoke(null);
            return manager.getMethod("getBridge").invoke(instance);
        } catch (Exception e) {
            return null;
        }
    }

    private static class Bundle implements IBundleInfo {
        private final String packageName;

        Bundle(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public String getPackageName() {
            return packageName;
        }

        @Override
        public String getName() {
            return packageName;
        }

        @Override
        public String getMd5() {
            return "";
        }

        @Override
        public String getDownloadUrl() {
            return "";
        }

        @Override
        public long getSize() {
            return 0;
        }
    }
}
