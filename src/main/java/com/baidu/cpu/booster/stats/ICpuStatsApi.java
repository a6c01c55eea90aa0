/*
 * Receives booster lifecycle events: setup, before and after start, and results.
 */
package com.baidu.cpu.booster.stats;

public interface ICpuStatsApi {
    void init(String business, int timeout);

    void beforeStartBooster();

    void afterStartBooster();

    void notify(int errno);
}
