/*
 * Times the loading of a component page and posts the spans as statistics events. Expected order:
 * startResolveComp stamps the resolve start and clears the rest, startLoadUrl records the
 * component, page and web-load start, and end stamps the end and calls statistics. Guards let each
 * step run once per cycle. reset sets the stamps to -1, so startLoadUrl and end refuse to run
 * until startResolveComp runs again. statistics reports the page span (end minus resolve), the web
 * span (end minus loadUrl) and, when the start from setCompE2EStartTS is recent, an end-to-end
 * span, sending them on the Daemon looper.
 */
package com.baidu.hybrid.provider.monitor;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.hybrid.compmanager.repository.CompPage;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.utils.NoProguard;
import com.baidu.tuan.core.dataservice.HttpServiceConfig;
import com.baidu.tuan.core.util.Daemon;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.OfflineLogUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 页面载入速度<br>
 * 
 */
public class PageSpeedMonitor implements NoProguard {
    // 开始解析组件的时间点
    private long resolveCompTS;

    private static final String TAG = "comp_monitor";

    private static final Set<String> mRNStatMarker = new HashSet<String>();

    /**
     * 0 after startResolveComp, -1 after reset, and positive once startLoadUrl has run.
     */
    private long loadUrlTS;

    private long endTS;

    /**
     * Wall-clock time at end, used to turn the elapsed-clock spans into absolute timestamps.
     */
    private long currentEndTS;

    private String comppage;

    private Component comp;

    private CompPage compPageObject;

    /**
     * Not cleared by reset or startResolveComp; it keeps its value until set again.
     */
    private long compE2EStartTS;

    // 是否直开页面
    private boolean directLoad = true;

    private void statistics() {
        // Nothing is sent unless the component, page and all three stamps are present.
        if (null == comp || TextUtils.isEmpty(comppage) || loadUrlTS <= 0
                || resolveCompTS <= 0 || endTS <= 0) {
            return;
        }
        // The netlibsid extra parameter is attached only when the HTTP config has one.
        boolean hasNetLibSid = !TextUtils.isEmpty((HttpServiceConfig.getInstance().getNetLibSid()));
        OfflineLogUtils.ExtraParamsBuilder extraParams=null;
        String extraParamsStr = null;
        if (hasNetLibSid) {
            extraParams = OfflineLogUtils.newExtraParamsBuilder();
            extraParams.add("netlibsid", HttpServiceConfig.getInstance().getNetLibSid());
            extraParamsStr = extraParams.build();
        }

        // end - loadUrl
        long webRunloop = endTS - loadUrlTS;
        // end - resolveComp
        long pageRunloop = endTS - resolveCompTS;
        final Map<String, Object> speedNote = new HashMap<String, Object>();
        final Map<String, Object> noteE2E = new HashMap<String, Object>();

        speedNote.put("compv", comp.getVersion());
        speedNote.put("runloop", pageRunloop);
        speedNote.put("webrunloop", webRunloop);
        speedNote.put("comppage", comppage);
        speedNote.put("compid", comp.getID());
        if (!TextUtils.isEmpty(extraParamsStr)) {
            speedNote.put("ComExtraParams", extraParamsStr);
        }

        long e2eRunloop = 0;
        // It is compared with SystemClock.elapsedRealtime, so it must come from that clock. With a
        // page span of 1500, a start 4000 ms ago passes (4000 < 4500), and an older one is
        // skipped.
        if (compE2EStartTS > 0
                && SystemClock.elapsedRealtime() - compE2EStartTS < pageRunloop + 3 * 1000) {
            // 起点距今不超过页面耗时加3秒时才统计端到端耗时
            e2eRunloop = endTS - compE2EStartTS;
            noteE2E.put("compv", comp.getVersion());
            noteE2E.put("runloop", e2eRunloop);
            noteE2E.put("comppage", comppage);
            noteE2E.put("compid", comp.getID());
            // Reported as 1 or 0.
            noteE2E.put("directload", directLoad ? 1 : 0);

            if (extraParams != null) {
                extraParamsStr = extraParams.build();
            }
            if (!TextUtils.isEmpty(extraParamsStr)) {
                noteE2E.put("ComExtraParams", extraParamsStr);
            }
        }

        Handler mHandler = new Handler(Daemon.looper());
        final String compId = comp.getID();

        final String curCompPage = comppage;
        final CompPage curCompPageObject = compPageObject;

        // Same action labels as PageLandedMonitor: page type 2 gives "rnhybrid", a non-"http" page
        // gives "webhybrid", and anything else gives "wap".
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String action;
                if (curCompPageObject != null
                    && curCompPageObject.getPageType() == 2) {
                    action = "rnhybrid";
                } else if (TextUtils.isEmpty(curCompPage) || !curCompPage.startsWith("http")) {
                    action = "webhybrid";
                } else {
                    action = "wap";
                }
                if (null != speedNote && !speedNote.isEmpty()) {
                    speedNote.put("action", action);
                    ServiceManager
                            .instance()
                            .statisticsService()
                            .onEventNALog("CompPageSpeed", compId, null,
                                    speedNote);
                }
                // The end-to-end event is sent only when the recency check above filled noteE2E.
                if (null != noteE2E && !noteE2E.isEmpty()) {
                    noteE2E.put("action", action);
                    ServiceManager
                            .instance()
                            .statisticsService()
                            .onEventNALog("CompPageE2E", compId, null, noteE2E);
                }
            }
        });

        Log.d(TAG, "timeline [stat] total speed:" + e2eRunloop + "ms, page speed:" + pageRunloop
                + "ms, web speed:" + webRunloop + "ms, compid:" + comp.getID() + ", compv:"
                + comp.getVersion() + ", comppage:" + comppage);
    }

    public void end() {
        // Ignored if already ended, if reset left a stamp at -1, or if startLoadUrl never set a
        // component.
        if (endTS > 0 || resolveCompTS < 0 || loadUrlTS < 0 || comp == null) {
            return;
        }
        // Both clocks are stamped: the elapsed one for spans and the wall one for
        // getPageCurrentTimestamp.
        endTS = SystemClock.elapsedRealtime();
        currentEndTS = System.currentTimeMillis();
        Log.d(TAG, "page load success");
        statistics();
    }

    /**
     * 获取端到端统计的起始时间戳
     * 
     * @return
     */
    public long getCompE2EStartTS() {
        return compE2EStartTS;
    }

    /**
     * 获取页面加载起止的时间戳
     * 
     * @return 绝对时间
     */
    public Pair<Long, Long> getPageCurrentTimestamp() {
        // The absolute start is the wall-clock end minus the page span; an end of
        // 1,700,000,000,000 with a span of 1500 gives 1,699,999,998,500.
        return new Pair<Long, Long>(currentEndTS - (endTS - resolveCompTS), currentEndTS);
    }

    /**
     * 获取经过的时间戳
     * 
     * @return 经过的时间
     */
    public Pair<Long, Long> getPageElapsedTimeStamp() {
        return new Pair<Long, Long>(resolveCompTS, endTS);
    }

    /**
     * 获取web侧经过的时间戳
     * 
     * @return 经过的时间
     */
    public Pair<Long, Long> getWebElapsedTimeStamp() {
        return new Pair<Long, Long>(loadUrlTS, endTS);
    }

    /**
     * All stamps go to -1, so startLoadUrl and end are refused until startResolveComp starts a new
     * cycle.
     */
    public void reset() {
        endTS = -1;
        currentEndTS = -1;
        loadUrlTS = -1;
        resolveCompTS = -1;
        comp = null;
        comppage = null;
        compPageObject = null;
        directLoad = true;
    }

    public void setCompE2EStartTS(long compE2EStartTS) {
        this.compE2EStartTS = compE2EStartTS;
    }

    /**
     * 设置是否直开页面
     * 
     * @param directLoad
     */
    public void setDirectLoad(boolean directLoad) {
        this.directLoad = directLoad;
    }

    public void startLoadUrl(Component component, String exPage) {
        // Runs once per cycle and needs a resolve stamp that reset has not cleared to -1.
        if (loadUrlTS > 0 || resolveCompTS < 0 || component == null || TextUtils.isEmpty(exPage)) {
            return;
        }
        comp = component;
        comppage = exPage;
        loadUrlTS = SystemClock.elapsedRealtime();
    }

    public void startResolveComp() {
        // A second call without reset keeps the first start time.
        if (resolveCompTS > 0) {
            return;
        }
        resolveCompTS = SystemClock.elapsedRealtime();
        endTS = -1;
        currentEndTS = -1;
        // Set to 0 rather than -1 so that startLoadUrl's guard lets it through; compPageObject is
        // not cleared here, only by reset.
        loadUrlTS = 0;
        comp = null;
        comppage = null;
        directLoad = true;
    }

    public void startLoadUrl(Component component, CompPage compPage) {
        // Same guards as the string overload; it also stores the CompPage, whose page type selects
        // "rnhybrid".
        if (loadUrlTS > 0 || resolveCompTS < 0 || component == null || null == compPage
                || TextUtils.isEmpty(compPage.getName())) {
            return;
        }
        comp = component;
        comppage = compPage.getName();
        compPageObject = compPage;
        loadUrlTS = SystemClock.elapsedRealtime();
    }
}
