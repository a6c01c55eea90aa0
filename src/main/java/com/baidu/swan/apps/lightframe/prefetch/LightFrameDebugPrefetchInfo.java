/*
 * Plain counters for debugging light-frame prefetch. One set counts prefetch requests started,
 * succeeded and failed. The other counts fetches of prefetched data, total and by outcome.
 * toString prints them all as a Chinese summary.
 */
package com.baidu.swan.apps.lightframe.prefetch;

import androidx.annotation.NonNull;

public class LightFrameDebugPrefetchInfo {
    /**
     * The fetch counters are bumped by GetBackgroundFetchDataApi. Their updates are not
     * synchronized, so concurrent callers can lose increments.
     */
    public int fetchCount;
    public int fetchFailCount;
    public int fetchSuccessCount;
    public int prefetchCount;
    public int prefetchFailCount;
    public int prefetchSuccessCount;

    public void addFetchCount() {
        this.fetchCount++;
    }

    public void addFetchFailCount() {
        this.fetchFailCount++;
    }

    public void addFetchSuccessCount() {
        this.fetchSuccessCount++;
    }

    public void recordPrefetchStart() {
        this.prefetchCount++;
    }

    public void recordPrefetchFailure() {
        this.prefetchFailCount++;
    }

    public void recordPrefetchSuccess() {
        this.prefetchSuccessCount++;
    }

    /**
     * Zeroes all six counters at once; there is no way to reset only one group.
     */
    public void reset() {
        this.prefetchCount = 0;
        this.prefetchSuccessCount = 0;
        this.prefetchFailCount = 0;
        this.fetchCount = 0;
        this.fetchSuccessCount = 0;
        this.fetchFailCount = 0;
    }

    @Override
    @NonNull
    public String toString() {
        // The prefetch group is printed first, then the fetch group, each as started or total,
        // then success, then failure.
        return "预取请求: " +
                "发起" + this.prefetchCount + "个"
                + ", 成功" + this.prefetchSuccessCount + "个"
                + ", 失败" + this.prefetchFailCount + "个"
                + "; "
                + "获取预取数据: "
                + "获取" + this.fetchCount + "次"
                + ", 成功" + this.fetchSuccessCount + "次"
                + ", 失败" + this.fetchFailCount + "次"
                + "; ";
    }
}
