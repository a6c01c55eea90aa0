package com.baidu.cpu.booster.stats;

/**
 * Receives the exceptions the booster reports.
 */
public interface IExceptionApi {
    void doExceptionHandler(String exception, Throwable throwable);
}
