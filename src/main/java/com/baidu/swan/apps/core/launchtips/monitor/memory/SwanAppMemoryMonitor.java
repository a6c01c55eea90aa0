/*
 * Samples CPU usage, available memory and PSS at points in a Swan app's life, collects the samples
 * in one SwanAppMonitorEvent and sends them once through SwanAppUBCStatistic under event id
 * "5336". Callers post message ids through postEmptyMessage, sendMessage or sendErrCode, and the
 * single handler thread builds one MonitorData per id. Launch and arrive each start a
 * self-rescheduling sampling chain, limited by an interval and a count read from
 * MemoryMonitorManager. Close or error calls report(), which merges the held launch and preload
 * samples, sends the event and clears counters, state and queued messages. Nothing more is
 * accepted until reset() clears the reported flag.
 */
package com.baidu.swan.apps.core.launchtips.monitor.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.launch.model.SwanAppProperties;
import com.baidu.swan.apps.performance.data.SwanApiCostOpt;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.statistic.SwanAppUBCStatistic;
import com.baidu.swan.apps.statistic.event.SwanAppMonitorEvent;
import com.baidu.swan.apps.trace.ErrCode;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.game.ad.utils.CommonUtils;
import com.baidu.swan.pms.node.common.MemoryMonitorManager;

import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 性能监控上数据上报
 */
public class SwanAppMemoryMonitor {
    private static final String TAG = "SwanAppMemoryMonitor";
    private static final boolean DEBUG = SwanApp.DEBUG;

    /**
     * Message ids. They serve as msg.what for the handler and as keys for event.addData and
     * pendingData; LAUNCH_DURATION and RUN_DURATION are normally scheduled by the handler itself
     * rather than by callers.
     */
    public static final int MONITOR_LAUNCH = 1;
    public static final int MONITOR_ASYNC_ERROR = 2;
    public static final int MONITOR_ARRIVE = 3;
    public static final int MONITOR_PRELOAD_START = 4;
    public static final int MONITOR_PRELOAD_END = 5;
    public static final int MONITOR_CLOSE = 6;
    public static final int MONITOR_NAVIGATION = 7;
    public static final int MONITOR_LAUNCH_DURATION = 8;
    public static final int MONITOR_RUN_DURATION = 9;

    /**
     * 单例
     */
    private static volatile SwanAppMemoryMonitor instance;
    /**
     * 采集开关
     */
    private static final boolean monitorEnabled = MemoryMonitorManager.getInstance().isMonitorEnabled();
    /**
     * 是否启动计时，当开关为true时，设为true
     */
    private static boolean monitorActive;
    /**
     * 待上报事件
     */
    private SwanAppMonitorEvent event = new SwanAppMonitorEvent();
    /**
     * 启动时数据上报的间隔(单位：毫秒)
     */
    private static final long launchIntervalMs = (long) (parseDoubleOrDefault(MemoryMonitorManager.getInstance()
            .getLaunchInterval(), 0.5) * 1000);
    /**
     * 运行时数据上报的间隔(单位：毫秒)
     */
    private static final long runIntervalMs = (long) (parseDoubleOrDefault(MemoryMonitorManager.getInstance()
            .getRunInterval(), 5.0) * 1000);
    /**
     * 启动时性能采集的最大次数
     */
    private static final int launchCountLimit =
            parseIntOrDefault(MemoryMonitorManager.getInstance().getLaunchMaxCount(), 50);
    /**
     * 运行时性能采集的最大次数
     */
    private static final int runCountLimit =
            parseIntOrDefault(MemoryMonitorManager.getInstance().getRunMaxCount(), 100);
    /**
     * 启动的次数计数
     */
    private int launchCount;
    /**
     * 运行的次数计数
     */
    private int runCount;
    /**
     * activityManager
     */
    private static ActivityManager activityManager =
            (ActivityManager) SwanAppRuntime.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
    /**
     * 过程cpu计算
     */
    private RandomAccessFile statFile;
    /**
     * The two files are kept open between samples and rewound. lastTotalCpuTime and
     * lastProcessCpuTime hold the previous reading, and null means no baseline yet.
     */
    private RandomAccessFile pidStatFile;
    private Long lastTotalCpuTime;
    private Long lastProcessCpuTime;
    /**
     * Static cache in MiB; -1 marks "not read yet", so getTotalMemory queries ActivityManager only
     * once per process.
     */
    private static float totalMemory = -1;
    private MonitorData launchData;
    private MonitorData preloadStartData;
    private MonitorData preloadEndData;
    private Handler handler;
    private HandlerThread monitorThread;
    /**
     * Once true, isEnabled rejects new messages and report returns at once, until reset() clears
     * it.
     */
    private AtomicBoolean reported = new AtomicBoolean(false);
    /**
     * Holds only the latest launch, preload-start and preload-end samples, because each new sample
     * overwrites its key. They are added to the event only at report time.
     */
    private Map<Integer, MonitorData> pendingData = new HashMap<>(3);
    private DecimalFormat decimalFormat = new DecimalFormat("#.###");
    /**
     * Set by arrive and cleared by report. It stops the launch chain and allows the run chain.
     */
    private boolean arrived;

    /**
     * 构造函数
     */
    private SwanAppMemoryMonitor() {
        // monitorActive is private and set only here, so monitoring stays off for the whole
        // process when the config switch was off at class load.
        if (monitorEnabled) {
            monitorActive = true;
        }
    }

    /**
     * 返回单例
     *
     * @return 单例
     */
    public static SwanAppMemoryMonitor getInstance() {
        // Double-checked locking on the volatile instance, so at most one monitor is created even
        // under concurrent first calls.
        if (instance == null) {
            synchronized (SwanAppMemoryMonitor.class) {
                if (instance == null) {
                    instance = new SwanAppMemoryMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Config values are seconds. For example "2" gives 2.0, and later 2000 ms; a non-numeric
     * string such as "abc" logs a warning and returns the default.
     */
    private static double parseDoubleOrDefault(String value, double defaultValue) {
        double intValue = defaultValue;
        try {
            intValue = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            SwanAppLog.warn(TAG, "server下发配置格式有误，期望转换后为double型，实际为: " + value);
        }
        return intValue;
    }

    /**
     * Same pattern for counts; a fractional string such as "1.5" fails Integer.parseInt and yields
     * the default.
     */
    private static int parseIntOrDefault(String value, int defaultValue) {
        int intValue = defaultValue;
        try {
            intValue = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            SwanAppLog.warn(TAG, "server下发配置格式有误，期望转换后为int型，实际为: " + value);
        }
        return intValue;
    }

    private static int getRunCountLimit() {
        return runCountLimit;
    }

    private static long getRunInterval() {
        return runIntervalMs;
    }

    private static int getLaunchCountLimit() {
        return launchCountLimit;
    }

    private static long getLaunchInterval() {
        return launchIntervalMs;
    }

    /**
     * Reads lazily, then formats the cached MiB value, for example 5722.5 becomes "5722.5".
     */
    private String getTotalMemory() {
        if (totalMemory < 0) {
            totalMemory = readTotalMemory();
        }
        return formatMemory(totalMemory);
    }

    /**
     * 获取cpu使用率
     *
     * @return cpuUsage
     */
    public String getCpuUsage() {
        // From API 26 on, no /proc reading is attempted and an empty string is reported; older
        // devices compute a percentage from /proc.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return getDefaultCpuUsage();
        }
        return readCpuUsage();
    }

    /**
     * 计算cpu使用率
     */
    private String readCpuUsage() {
        // Computes the process share of CPU time between this call and the previous one. The first
        // call after a reset only stores the baseline and returns "0.0". Later calls return
        // (process delta / total delta) * 100; for example, a process delta of 20 ticks and a
        // total delta of 400 gives "5.0". Any read or parse exception is logged and "0.0" is
        // returned.
        float pro = 0;
        try {
            if (statFile != null && pidStatFile != null) {
                statFile.seek(0);
                pidStatFile.seek(0);
            } else {
                statFile = new RandomAccessFile("/proc/stat", "r");
                pidStatFile = new RandomAccessFile("/proc/" + Process.myPid() + "/stat", "r");
            }
            // The first line of /proc/stat is the aggregate "cpu" line. The double space after
            // "cpu" makes index 1 empty, so indexes 2 to 8 are user, nice, system, idle, iowait,
            // irq and softirq. Indexes 13 and 14 of the pid stat line are utime and stime.
            String cpuInfo = statFile.readLine();
            String pidStatInfo = pidStatFile.readLine();
            String[] cpuInfos = cpuInfo.split(" ");
            String[] pidStatInfos = pidStatInfo.split(" ");
            // 累计CPU时间
            long cpuTime = Long.parseLong(cpuInfos[2])
                    + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4])
                    + Long.parseLong(cpuInfos[5]) + Long.parseLong(cpuInfos[6])
                    + Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]);

            //统计本进程占CPU时间
            long processCpuTime = Long.parseLong(pidStatInfos[13])
                    + Long.parseLong(pidStatInfos[14]);

            if (lastTotalCpuTime == null && lastProcessCpuTime == null) {
                lastTotalCpuTime = cpuTime;
                lastProcessCpuTime = processCpuTime;
                return String.valueOf(pro);
            }
            // The float division avoids integer truncation. A zero total delta yields "NaN" or
            // "Infinity" rather than an exception.
            if (lastTotalCpuTime != null && lastProcessCpuTime != null) {
                pro = (float) (processCpuTime - lastProcessCpuTime)
                        / (cpuTime - lastTotalCpuTime) * 100;
            }
            // Each sample becomes the baseline for the next one, so readings between report cycles
            // are intervals of whatever spacing the messages had.
            lastTotalCpuTime = cpuTime;
            lastProcessCpuTime = processCpuTime;
        } catch (Exception e) {
            SwanAppLog.error(TAG, "get cpu usage error");
            e.printStackTrace();
        }
        return String.valueOf(pro);
    }

    /**
     * 读取可用内存
     *
     * @return 可用内存快照，单位M
     */
    private String readAvailMemory() {
        // Converts bytes to MiB; for example 2147483648 bytes gives "2048".
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        return formatMemory(mi.availMem / (1024 * 1024.0F));
    }

    /**
     * 读取总内存
     *
     * @return 系统总内存，单位M
     */
    private float readTotalMemory() {
        // Returns the raw MiB value unformatted, so getTotalMemory can cache it as a float.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        return mi.totalMem / (1024 * 1024.0F);
    }

    /**
     * 获取PSS-当前应用使用内存，单位M
     *
     * @return 当前应用使用内存（PSS）
     */
    private String getPssMemory() {
        // PSS用于报告进程在 RAM 中的自有内存和共享内存的混合情况
        float pss = Debug.getPss() / 1024.0F;
        // Debug.getPss is in kilobytes, so dividing by 1024 gives MiB.
        return formatMemory(pss);
    }

    /**
     * All sampling, counters and pendingData updates run on this one looper thread, in the order
     * the messages were posted.
     */
    private void initHandler() {
        monitorThread = new HandlerThread("memory_monitor");
        monitorThread.start();
        handler = new Handler(monitorThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case MONITOR_LAUNCH:
                        // The launch sample carries no appId, unlike the others; it is held in
                        // pendingData rather than added to the event directly.
                        launchData = new MonitorData.Builder().setType("launch")
                                .setTimestamp(System.currentTimeMillis())
                                .setCpuUsage(getCpuUsage())
                                .setAvailMem(readAvailMemory())
                                .setPss(getPssMemory())
                                .build();
                        pendingData.put(MONITOR_LAUNCH, launchData);
                        // Starts the launch chain only once per collection. The count rises when a
                        // tick is scheduled, so with the defaults of 50 and 500 ms at most 50
                        // launchDuration samples are taken, about every half second, until arrive.
                        if (!arrived && launchCount == 0 && getLaunchCountLimit() > 0) {
                            handler.sendEmptyMessageDelayed(MONITOR_LAUNCH_DURATION,
                                    getLaunchInterval());
                            launchCount++;
                        }
                        break;
                    // Close both records a final sample and sends the report from this thread.
                    case MONITOR_CLOSE:
                        MonitorData closeData = new MonitorData.Builder().setType("close")
                                .setAppId(SwanAppUtils.getCurrentApp().getAppId())
                                .setTimestamp(System.currentTimeMillis())
                                .setCpuUsage(getCpuUsage())
                                .setAvailMem(readAvailMemory())
                                .setPss(getPssMemory())
                                .build();
                        event.addData(MONITOR_CLOSE, closeData);
                        report();
                        break;
                    case MONITOR_NAVIGATION:
                        // The cast assumes the obj is a String, which sendMessage guarantees;
                        // postEmptyMessage would give a null page.
                        String navigationPage = (String) msg.obj;
                        MonitorData navigationData = new MonitorData.Builder().setType("navigation")
                                .setAppId(SwanAppUtils.getCurrentApp().getAppId())
                                .setTimestamp(System.currentTimeMillis())
                                .setCpuUsage(getCpuUsage())
                                .setAvailMem(readAvailMemory())
                                .setPss(getPssMemory())
                                .setPage(navigationPage)
                                .build();
                        event.addData(MONITOR_NAVIGATION, navigationData);
                        break;
                    case MONITOR_ARRIVE:
                        MonitorData arriveData = new MonitorData.Builder().setType("arrive")
                                .setAppId(SwanAppUtils.getCurrentApp().getAppId())
                                .setTimestamp(System.currentTimeMillis())
                                .setCpuUsage(getCpuUsage())
                                .setAvailMem(readAvailMemory())
                                .setPss(getPssMemory())
                                .build();
                        event.addData(MONITOR_ARRIVE, arriveData);
                        // Setting arrived lets a launch tick already queued fire once more but not
                        // reschedule, so the launch chain ends after at most one more sample.
                        arrived = true;
                        // Starts the run chain once; with the defaults of 100 and 5000 ms it takes
                        // up to 100 runDuration samples, one every 5 s.
                        if (runCount == 0 && getRunCountLimit() > 0) {
                            handler.sendEmptyMessageDelayed(MONITOR_RUN_DURATION,
                                    getRunInterval());
                            runCount++;
                        }
                        break;
                    case MONITOR_ASYNC_ERROR:
                        // String.valueOf turns a null obj into "null" instead of failing.
                        String errorMessage = String.valueOf(msg.obj);
                        MonitorData errorData = new MonitorData.Builder().setType("error")
                                .setAppId(SwanAppUtils.getCurrentApp().getAppId())
                                .setTimestamp(System.currentTimeMillis())
                                .setCpuUsage(getCpuUsage())
                                .setAvailMem(readAvailMemory())
                                .setPss(getPssMemory())
                                .setErrorMessage(errorMessage)
                                .build();
                        event.addData(MONITOR_ASYNC_ERROR, errorData);
                        report();
                        break;
                    case MONITOR_PRELOAD_START:
                        preloadStartData = new MonitorData.Builder().setType("preloadStart")
                                .setAppId(SwanAppUtils.getCurrentApp().getAppId())
                                .setTimestamp(System.currentTimeMillis())
                                .setCpuUsage(getCpuUsage())
                                .setAvailMem(readAvailMemory())
                                .setPss(getPssMemory())
                                .build();
                        // Preload samples wait in pendingData like launch, so only the last
                        // preload start and end before report are sent.
                        pendingData.put(MONITOR_PRELOAD_START, preloadStartData);
                        break;
                    case MONITOR_PRELOAD_END:
                        preloadEndData = new MonitorData.Builder().setType("preloadEnd")
                                .setAppId(SwanAppUtils.getCurrentApp().getAppId())
                                .setTimestamp(System.currentTimeMillis())
                                .setCpuUsage(getCpuUsage())
                                .setAvailMem(readAvailMemory())
                                .setPss(getPssMemory())
                                .build();
                        pendingData.put(MONITOR_PRELOAD_END, preloadEndData);
                        break;
                    case MONITOR_LAUNCH_DURATION:
                        // Launch ticks record CPU only, which keeps the frequent samples cheap;
                        // run ticks also read memory.
                        MonitorData launchDurationData =
                                new MonitorData.Builder().setType("launchDuration")
                                        .setAppId(SwanAppUtils.getCurrentApp().getAppId())
                                        .setTimestamp(System.currentTimeMillis())
                                        .setCpuUsage(getCpuUsage())
                                        .build();
                        event.addData(MONITOR_LAUNCH_DURATION, launchDurationData);
                        if (!arrived && launchCount < getLaunchCountLimit()) {
                            handler.sendEmptyMessageDelayed(MONITOR_LAUNCH_DURATION,
                                    getLaunchInterval());
                            launchCount++;
                        }
                        break;
                    case MONITOR_RUN_DURATION:
                        MonitorData runDurationData =
                                new MonitorData.Builder().setType("runDuration")
                                        .setAppId(SwanAppUtils.getCurrentApp().getAppId())
                                        .setTimestamp(System.currentTimeMillis())
                                        .setCpuUsage(getCpuUsage())
                                        .setAvailMem(readAvailMemory())
                                        .setPss(getPssMemory())
                                        .build();
                        event.addData(MONITOR_RUN_DURATION, runDurationData);
                        // The chain stops when report clears arrived or when the count limit is
                        // reached; clearPendingMessages also removes the queued tick.
                        if (arrived && runCount < getRunCountLimit()) {
                            handler.sendEmptyMessageDelayed(MONITOR_RUN_DURATION,
                                    getRunInterval());
                            runCount++;
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 发送消息，不附带额外信息
     *
     * @param what 消息id
     */
    public void postEmptyMessage(int what) {
        // Disabled or already reported monitors drop the message silently; the handler thread is
        // created lazily on the first accepted message.
        if (!isEnabled()) {
            return;
        }
        ensureInitialized();
        handler.sendEmptyMessage(what);
    }

    /**
     * 发送消息
     *
     * @param what 消息id
     * @param obj  消息信息
     */
    public void sendMessage(int what, String obj) {
        if (!isEnabled()) {
            return;
        }
        ensureInitialized();
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    /**
     * 发送消息携带错误信息
     *
     * @param what    消息id
     * @param errCode 错误码
     */
    public void sendErrCode(int what, ErrCode errCode) {
        if (!isEnabled()) {
            return;
        }
        ensureInitialized();
        Message message = new Message();
        message.what = what;
        // Only the numeric code travels, as a string, and becomes the error sample's errorMessage.
        message.obj = String.valueOf(errCode.getCode());
        handler.sendMessage(message);
    }

    /**
     * Zero counts let the next collection start both chains again.
     */
    private void resetCounters() {
        launchCount = 0;
        runCount = 0;
    }

    /**
     * Dropping the baselines and statFile makes the next readCpuUsage reopen both files and return
     * a fresh "0.0" baseline.
     */
    private void clearData() {
        lastTotalCpuTime = null;
        lastProcessCpuTime = null;
        statFile = null;
        launchData = null;
        preloadStartData = null;
        preloadEndData = null;
        pendingData.clear();
    }

    /**
     * 清除延迟消息队列
     */
    public void clearPendingMessages() {
        if (handler != null) {
            // A null token removes every queued message and callback, including pending duration
            // ticks and any lifecycle messages not yet handled.
            handler.removeCallbacksAndMessages(null);
        }
        resetEvent();
    }

    private void resetEvent() {
        event = new SwanAppMonitorEvent();
    }

    /**
     * 重置，准备进行下次收集
     */
    public void reset() {
        // Counters and data were already cleared by report, so this only reopens intake and starts
        // an empty event.
        reported.set(false);
        event = new SwanAppMonitorEvent();
    }

    /**
     * 上报并清理数据
     */
    public void report() {
        // Guards against a second report, for example close after error, within one collection.
        if (reported.get()) {
            return;
        }
        reported.set(true);
        // Order matters: the event must be filled and pending data merged before clearData empties
        // pendingData, and the event is replaced only after it has been sent.
        arrived = false;
        fillEvent();
        fillPendingData();
        SwanAppUBCStatistic.onEvent("5336", event);
        resetCounters();
        clearData();
        clearPendingMessages();
    }

    private void fillEvent() {
        // Reads app key and frame type at report time, so they describe the app current when
        // reporting rather than at launch.
        final SwanAppProperties swanProperties = Swan.get().getApp().getProperties();
        final int frameType = Swan.get().getFrameType();
        event.setAppKey(swanProperties.getAppKey());
        event.setFrameType(SwanAppUBCStatistic.getFrameTypeName(frameType));
        event.setNetworkType(CommonUtils.getNetworkType());
        event.setDevicePerformance(SwanAppRuntime.getDevicePerformance().getPerformanceLevel());
        event.setTotalMemory(getTotalMemory());
    }

    private void fillPendingData() {
        // HashMap order is unspecified, so the pending samples are added in no fixed order.
        for (Integer key : pendingData.keySet()) {
            event.addData(key, pendingData.get(key));
        }
    }


    private boolean isEnabled() {
        // All three must hold: the global cost switch, the config switch captured at construction,
        // and no report sent since the last reset().
        return SwanApiCostOpt.isEnabled() && monitorActive && !reported.get();
    }

    private void ensureInitialized() {
        // Callers may post before any handler exists; this creates it on demand.
        if (event == null) {
            event = new SwanAppMonitorEvent();
        }
        if (handler == null) {
            initHandler();
        }
    }

    /**
     * "#.###" keeps at most three fractional digits and drops trailing zeros, for example 1536.25
     * gives "1536.25" and 2048.0 gives "2048"; it uses the default locale's symbols and half-even
     * rounding.
     */
    private String formatMemory(float mem) {
        return decimalFormat.format(mem);
    }

    /**
     * The empty string is the CPU value reported on API 26 and later.
     */
    private String getDefaultCpuUsage() {
        return "";
    }
}
