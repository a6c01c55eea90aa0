// Stand-in for the plugin package service (PMS) client (outside SDK). It holds a catalogue of the packages the
// service offers (empty until a host or test publishes one), answers a request with the requested packages of its
// channel, and downloads a package by copying its download URL to the target path.
package com.baidu.searchbox.pms.init;

import com.baidu.searchbox.pms.bean.ErrorInfo;
import com.baidu.searchbox.pms.bean.PackageInfo;
import com.baidu.searchbox.pms.bean.ResultData;
import com.baidu.searchbox.pms.callback.DownloadCallback;
import com.baidu.searchbox.pms.download.DownloadOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PmsManager {
    private static final PmsManager INSTANCE = new PmsManager();
    private final List<PackageInfo> catalogue = new ArrayList<>();

    public static PmsManager a() {
        return INSTANCE;
    }

    public synchronized void publish(PackageInfo info) {
        catalogue.add(info);
    }

    /** Answers each channel of the request with the catalogue's packages of that channel and name. */
    public void a(RequestParams params) {
        for (RequestParams.Channel channel : params.channels) {
            ResultData data = new ResultData();
            synchronized (this) {
                for (PackageInfo info : catalogue) {
                    if (info.channelId != null && info.channelId.equals(channel.channelId)
                            && channel.packageNames.contains(info.packageName)) {
                        data.b.add(info);
                    }
                }
            }
            if (channel.callback != null) {
                channel.callback.onResult(data);
            }
        }
    }

    /** Copies the package from its download URL to options.a and reports to the callback. */
    public void b(PackageInfo info, DownloadOptions options, DownloadCallback callback) {
        callback.onStart(info);
        try {
            File target = new File(options.a);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            long total = 0;
            try (InputStream in = new URL(info.downloadUrl).openStream();
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    total += n;
                    callback.onDownloadProgress(info, total, -1);
                }
            }
            info.filePath = target.getAbsolutePath();
            info.totalSize = total;
            info.currentSize = total;
            callback.onSuccess(info);
        } catch (Exception e) {
            info.errNo = 2201;
            callback.onDownloadError(info, new ErrorInfo(2201, String.valueOf(e.getMessage())));
        }
    }
}
