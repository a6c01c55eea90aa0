/*
 * Declares the single start entry point each presenter implements.
 */
package com.baidu.newbridge.common;

public interface BasePresenter {
    void start();
}
