package com.baidu.cpu.booster;

/**
 * The CPU booster service that CpuBoosterFetcher provides.
 */
public interface CpuBooster {
}
