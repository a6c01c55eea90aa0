/*
 * Serves web resource requests from local files and holds the memory cache that the file loaders
 * share. intercept accepts file URLs and http URLs on the app's own host, maps them to a disk path
 * and hands that path to FileSchemeInterceptor. Every other request, and any failure, yields null.
 * The cache maps an absolute path to a soft reference, so the garbage collector may drop entries
 * under memory pressure, and putCache replaces any earlier entry for the same path.
 */
package com.baidu.swan.apps.core.streamload;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.install.SwanAppBundleHelper;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.swancore.SwanAppSwanCoreManager;
import com.baidu.webkit.sdk.WebResourceRequest;
import com.baidu.webkit.sdk.WebResourceResponse;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 流拦截管理
 */

public final class StreamLoadMgr {

    /**
     * host authority
     */
    public static final String hostAuthority = Swan.getContext().getPackageName() + ".apphost.example";

    /**
     * internal files dir
     */
    public static final String internalFilesDir = AppRuntime.getContext().getFilesDir().getAbsolutePath();

    /**
     * swan bundle dir
     */
    public static final String bundleDir = SwanAppBundleHelper.getBundleBaseDir().getAbsolutePath();

    /**
     * swan core dir
     */
    public static final String swanCoreDir = SwanAppSwanCoreManager.getSwanCoreBaseDir(0).getAbsolutePath();

    /**
     * Stream-load FF
     */
    public static final boolean streamLoadOptEnabled = SwanAppRuntime.getAbTest()
            .getSwitch("swan_stream_load_opt", false);

    public static final boolean streamLoadOptAlias = streamLoadOptEnabled;

    /**
     * SwanPmsPkgFileLoader checks this before fetching, so while it is false its network tier
     * always returns null.
     */
    public static final boolean networkLoadEnabled = false;

    /**
     * /internal_files 前缀的字符串长度
     */
    public static final int internalPathPrefixLength = 15;

    /**
     * 内存缓存，高并发
     */
    public static final Map<String, SoftReference<byte[]>> memoryCache = new ConcurrentHashMap<>();

    /**
     * 从内存缓存获取文件内容
     *
     * @param file 文件句柄
     * @return 缓存的字节数组，没有缓存则返回null
     */
    @Nullable
    public static byte[] getCachedBytes(@NonNull File file) {
        // Keyed by the absolute path, the same key that putCache writes.
        return StreamLoadUtils.getCachedBytes(memoryCache, file.getAbsolutePath());
    }

    /**
     * 截获三种形式的请求：
     * 1、file://{RealPath}
     * 2、http://{DomainServerName}/internal_files/{RealPath}
     * 3、http://{DomainServerName}{RealPath}
     * 其中：
     * RealPath：磁盘文件的绝对路径
     * DomainServerName：小程序框架域名
     *
     * @param request http请求
     * @return 返回一个响应对象
     */
    @Nullable
    public static WebResourceResponse intercept(@NonNull WebResourceRequest request) {
        try {
            final Uri uri = request.getUrl();
            final String path = uri.getPath();
            if (path == null || path.length() == 0) {
                return null;
            }

            // Requests whose path contains a '..' segment are refused before any disk path is
            // built.
            if (hasParentSegment(path)) {
                return null;
            }

            String scheme = uri.getScheme();
            // Only the exact schemes "file" and "http" are handled. An https request, or an http
            // request for another host, falls through to null.
            if ("file".equals(scheme)) {
                // Case 1：file://
                return FileSchemeInterceptor.interceptFile(path);

            } else if ("http".equals(scheme) && hostAuthority.equals(uri.getHost())) { // Case2, 3：http://
                String localPath;
                if (path.startsWith("/internal_files")) {
                    // /internal_files 代表应用内部存储路径
                    localPath = internalFilesDir + File.separator + path.substring(internalPathPrefixLength);

                } else {
                    // Case 3: the URL path is already an absolute disk path, the same form that
                    // SwanPmsPkgFileLoader.buildNetworkUrl produces.
                    localPath = path;
                }

                return FileSchemeInterceptor.interceptFile(localPath);
            }
        } catch (Throwable e) {
            // Catches Throwable, so even an Error raised while serving is logged and turned into a
            // null response.
            logError("StreamLoadMgr", "#intercept 获取资源[错误] request=" + request, e);
        }

        return null;
    }

    /**
     * 路径中是否含有上级目录（..）片段
     *
     * @param path 请求路径
     * @return 含有则返回true
     */
    private static boolean hasParentSegment(@NonNull String path) {
        // Splits on both forward and back slashes. For example, "/a/../b" gives "", "a", "..", "b"
        // and matches, while "/a..b" has no such segment and does not match.
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 输出错误日志
     *
     * @param tag 标签
     * @param msg 错误描述
     * @param throwable 错误异常
     */
    public static void logError(String tag, String msg, Throwable throwable) {
        SwanAppLog.e(tag, "SwanStreamLoad", msg, throwable, false);
    }

    /**
     * 输出调试日志
     *
     * @param tag 标签
     * @param msg 日志说明
     */
    public static void logDebug(String tag, String msg) {
        SwanAppLog.logInfo(tag, "SwanStreamLoad", msg, false);
    }

    /**
     * 写入内存缓存
     *
     * @param file 文件句柄
     * @param bytes 资源字节数组
     */
    public static void putCache(@NonNull File file, @NonNull byte[] bytes) {
        final String key = file.getAbsolutePath();
        logDebug("StreamLoadMgr", "#putCache path=" + key + " len=" + bytes.length);
        // The soft reference lets the cached array be reclaimed while the map entry itself stays
        // in place.
        memoryCache.put(key, new SoftReference<>(bytes));
    }
}
