/*
 * Exposes five calls to JavaScript: download, openDownloadCenter, openFile, query and shareFile.
 * All are backed by one HostDownloadManagerApi that they share through a single key in mApis. The
 * handler is built lazily by whichever call comes first and reused by the rest for the life of
 * this module object. Every call follows the same order: resolve the handler; return the
 * SwanApiSafeUtils.a pair's result if its first element is true; return a 1001 result if
 * MasterIsolationHelper.a is true. Otherwise it returns the handler's result string, with null
 * turned into an empty string.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.module.file.HostDownloadManagerApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.api.utils.SwanApiSafeUtils;
import com.baidu.swan.apps.core.master.isolation.MasterIsolationHelper;

import java.util.concurrent.ConcurrentHashMap;

@Keep
public class SwanApi$$HostDownloadManagerV8Module {

    private ISwanApiContext mSwanApiContext;
    /**
     * Holds at most one entry here, since all five methods read and write the same key; the
     * concurrent map allows calls on different threads.
     */
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap();

    private static final boolean DEBUG = false;
    private static final String TAG = "Api-Base";

    public SwanApi$$HostDownloadManagerV8Module(ISwanApiContext swanApiContext) {
        mSwanApiContext = swanApiContext;
    }

    @JavascriptInterface
    public String download(String Payload) {
        HostDownloadManagerApi instance;
        // No value under this key, or a value that is not a HostDownloadManagerApi, leads to a new
        // handler that overwrites the slot.
        Object obj =  mApis.get("-170124576");
        if (obj != null && obj instanceof HostDownloadManagerApi) {
            instance = (HostDownloadManagerApi) obj;
        } else {
            instance = new HostDownloadManagerApi(mSwanApiContext);
            mApis.put("-170124576", instance);
        }

        Pair<Boolean, ISwanApiResult> checkPair = SwanApiSafeUtils.a(instance, "swanAPI/download");
        if (checkPair.first) {
            return checkPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "HostDownloadManager.download")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // download sends its payload to B; the other methods map to C, D, E and F.
        ISwanApiResult result =  instance.B(Payload);

        return result == null ? "" : result.f();
    }
    /**
     * Takes no payload, so the handler's C is called with no arguments; the caching and checking
     * steps are otherwise identical.
     */
    @JavascriptInterface
    public String openDownloadCenter() {
        HostDownloadManagerApi instance;
        Object obj =  mApis.get("-170124576");
        if (obj != null && obj instanceof HostDownloadManagerApi) {
            instance = (HostDownloadManagerApi) obj;
        } else {
            instance = new HostDownloadManagerApi(mSwanApiContext);
            mApis.put("-170124576", instance);
        }

        Pair<Boolean, ISwanApiResult> checkPair = SwanApiSafeUtils.a(instance, "swanAPI/openDownloadCenter");
        if (checkPair.first) {
            return checkPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "HostDownloadManager.openDownloadCenter")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        ISwanApiResult result =  instance.C();

        return result == null ? "" : result.f();
    }
    @JavascriptInterface
    public String openFile(String Payload) {
        HostDownloadManagerApi instance;
        Object obj =  mApis.get("-170124576");
        if (obj != null && obj instanceof HostDownloadManagerApi) {
            instance = (HostDownloadManagerApi) obj;
        } else {
            instance = new HostDownloadManagerApi(mSwanApiContext);
            mApis.put("-170124576", instance);
        }

        Pair<Boolean, ISwanApiResult> checkPair = SwanApiSafeUtils.a(instance, "swanAPI/openFile");
        if (checkPair.first) {
            return checkPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "HostDownloadManager.openFile")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        ISwanApiResult result =  instance.D(Payload);

        return result == null ? "" : result.f();
    }
    @JavascriptInterface
    public String query(String Payload) {
        HostDownloadManagerApi instance;
        Object obj =  mApis.get("-170124576");
        if (obj != null && obj instanceof HostDownloadManagerApi) {
            instance = (HostDownloadManagerApi) obj;
        } else {
            instance = new HostDownloadManagerApi(mSwanApiContext);
            mApis.put("-170124576", instance);
        }

        Pair<Boolean, ISwanApiResult> checkPair = SwanApiSafeUtils.a(instance, "swanAPI/query");
        if (checkPair.first) {
            return checkPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "HostDownloadManager.query")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // query forwards its payload to E; as elsewhere, a null result is returned as an empty
        // string.
        ISwanApiResult result =  instance.E(Payload);

        return result == null ? "" : result.f();
    }
    @JavascriptInterface
    public String shareFile(String Payload) {
        HostDownloadManagerApi instance;
        Object obj =  mApis.get("-170124576");
        if (obj != null && obj instanceof HostDownloadManagerApi) {
            instance = (HostDownloadManagerApi) obj;
        } else {
            instance = new HostDownloadManagerApi(mSwanApiContext);
            mApis.put("-170124576", instance);
        }

        // This check uses the path "swanAPI/hostDownload/shareFile", not the "swanAPI/shareFile"
        // path used for FileApi, so the two shareFile entry points are checked under different
        // names.
        Pair<Boolean, ISwanApiResult> checkPair = SwanApiSafeUtils.a(instance, "swanAPI/hostDownload/shareFile");
        if (checkPair.first) {
            return checkPair.second.f();
        }

        // Reached only when the check above lets the call through; a true result returns code 1001
        // without calling F.
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "HostDownloadManager.shareFile")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        ISwanApiResult result =  instance.F(Payload);

        return result == null ? "" : result.f();
    }

}
