/*
 * Collects page telemetry for a hybrid container. It owns the speed, landing and component-load
 * monitors, and turns page start, stop, drop and runtime errors into calls on the statistics
 * service. Before each report it takes the scheme from the activity's intent URI when no URL or an
 * http URL is given, and rebuilds the page params from the intent's _params extra merged with its
 * URI query. Error reports are posted to a background looper instead of being sent on the caller's
 * thread.
 */
package com.baidu.hybrid.context;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.CompPage;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.provider.monitor.PageLandedMonitor;
import com.baidu.hybrid.provider.monitor.PageSpeedMonitor;
import com.baidu.hybrid.service.CompSessionRecorder;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.utils.NoProguard;
import com.baidu.tuan.core.util.Daemon;
import com.baidu.tuan.core.util.Log;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RuntimeJournalRecorder implements NoProguard{
    private static final String TAG = RuntimeJournalRecorder.class.getSimpleName();

    private PageSpeedMonitor pageSpeedMonitor = new PageSpeedMonitor();
    private PageLandedMonitor pageLandedMonitor = new PageLandedMonitor();
    private CompLoadPerformance compLoadPerformance = new CompLoadPerformance();


    /**
     * Returns _params merged with the URI query pairs, with values URL-decoded as UTF-8 and keys
     * left encoded; a query key replaces a _params key of the same name. On any failure it falls
     * back to the raw _params extra, and a non-Activity context gives null.
     */
    private String getParams(Context activity) {
        if (activity != null && activity instanceof Activity) {
            Intent intent = ((Activity) activity).getIntent();
            if (intent != null) {
                try {
                    JSONObject pramas = null;
                    String paramsStr = intent.getStringExtra("_params");
                    if (TextUtils.isEmpty(paramsStr)) {
                        pramas = new JSONObject();
                    } else {
                        pramas = new JSONObject(paramsStr);
                    }

                    Uri data = intent.getData();
                    if (data != null) {
                        String query = data.getEncodedQuery();
                        if (query != null) {
                            String[] items = query.split("&");
                            for (String str : items) {
                                String[] kv = str.split("=");
                                if (kv.length == 2) {
                                    // 参数值decode后再放入
                                    pramas.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
                                }
                            }
                        }
                    }

                    return pramas.toString();
                } catch (Exception e) {
                    Log.d(TAG, e.getMessage());
                }

                return intent.getStringExtra("_params");
            }
        }

        return null;
    }

    /**
     * Only an Activity's intent can supply the value; for other contexts, or when the intent has
     * no data URI, url comes back unchanged.
     */
    private String getScheme(Context activity, String url) {
        // 参数没有url，则尝试用schme补齐
        if (activity != null && activity instanceof Activity) {
            Intent intent = ((Activity) activity).getIntent();
            if (intent == null) {
                return url;
            }

            // url为空或是http地址时用intent的uri代替
            if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
                Uri uri = intent.getData();
                if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                    url = uri.toString();
                }
            }
        }

        return url;
    }

    public PageSpeedMonitor getPageSpeedMonitor() {
        return pageSpeedMonitor;
    }

    public PageLandedMonitor getPageLandedMonitor() {
        return pageLandedMonitor;
    }

    public CompLoadPerformance getCompLoadPerformance() {
        return compLoadPerformance;
    }

    public void onPageDrop(Context activity, Component comp, String ver,
                           CompPage page, String url, long stay, String scheme) {
        // A drop needs a url as well, unlike start and stop.
        if (activity == null || comp == null || TextUtils.isEmpty(ver) || TextUtils.isEmpty(url)) {
            return;
        }

        scheme = getScheme(activity, scheme);
        String params = getParams(activity);
        // The landing monitor's note is reused when present, and the action is added to it.
        HashMap<String, Object> startNote = pageLandedMonitor.getPageDropNote();
        if (startNote == null) {
            startNote = new HashMap<String, Object>();
        }

        // Page type 2 gives rnhybrid, otherwise a url starting with http gives wap, otherwise
        // webhybrid; statCompRunningError uses the same rule.
        String action = "webhybrid";
        if (page != null && page.getPageType() == 2) {
            action = "rnhybrid";
        } else if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            action = "wap";
        }

        startNote.put("action", action);
        ServiceManager.instance().statisticsService().onPageDrop(activity, comp, ver, url, startNote, stay, scheme, params);
    }

    public void onPageStart(Context activity, Component comp, String ver, String scheme) {
        if (activity == null || comp == null || TextUtils.isEmpty(ver)) {
            return;
        }

        scheme = getScheme(activity, scheme);
        String params = getParams(activity);

        ServiceManager.instance().statisticsService().onPageStart(activity, comp, ver, scheme, params);
    }

    public void onPageStop(Context activity, Component comp, String ver, String scheme) {
        if (activity == null || comp == null || TextUtils.isEmpty(ver)) {
            return;
        }

        scheme = getScheme(activity, scheme);
        String params = getParams(activity);
        ServiceManager.instance().statisticsService().onPageStop(activity, comp, ver, scheme, params);
    }

    public void statDiskSpace() {
    }

    public void statCompRunningError(final Component comp, CompPage page, String url, String errinfo) {
        if (comp == null || TextUtils.isEmpty(comp.getID()) || TextUtils.isEmpty(url)) {
            return;
        }

        String action = "webhybrid";
        if (page != null && page.getPageType() == 2) {
            action = "rnhybrid";
        } else if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            action = "wap";
        }

        final Map<String, Object> note = new HashMap<String, Object>();
        // compv is added only when the component has a version.
        if (!TextUtils.isEmpty(comp.getVersion())) {
            note.put("compv", comp.getVersion());
        }

        note.put("comppage", url);
        note.put("detail", errinfo);
        note.put("action", action);
        note.put("compid", comp.getID());

        note.put("nmlog_level", "4");
        // 在后台线程发出异常统计信息
        new Handler(Daemon.looper()).post(new Runnable() {
            @Override
            public void run() {
                ServiceManager.instance().statisticsService().onEventNALog("CompPageError", comp.getID(), null, note);
            }
        });
    }

    public void statisticsCompSession(HybridContainer container, String compId, String compVersion) {
        CompSessionRecorder.openPage(container, compId, compVersion);
    }

    /**
     * Times one component load with elapsedRealtime: startLoad resets the timer, endLoad records
     * the first end after it, and log marks the load as recorded only when both times are set.
     */
    public static class CompLoadPerformance {
        private long start;
        private long end;
        private boolean isRecorded = false;

        public void startLoad() {
            start = SystemClock.elapsedRealtime();
            end = 0;
            isRecorded = false;
        }

        public void endLoad() {
            // A second endLoad keeps the first end time until startLoad clears it.
            if (end != 0) {
                // 已经结束，不允许再修改
                return;
            }

            end = SystemClock.elapsedRealtime();
        }

        public boolean isRecorded() {
            return isRecorded;
        }

        public void log(ComponentLoader.LoaderStateHistory history, Component comp, CompPage page, boolean launched) {
            // Needs a component id and version, a page, and a history that is past its init state.
            if (comp == null || comp.getID() == null || comp.getVersion() == null || comp.getVersion() == null ||
                    page == null || history == null || history.isInit()) {
                return;
            }

            // 必须开始和结束有效才允许打点
            if (start == 0 || end == 0) {
                return;
            }

            isRecorded = true;
        }
    }
}
