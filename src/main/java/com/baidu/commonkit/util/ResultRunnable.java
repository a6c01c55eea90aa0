/*
 * Runs a Method and stores its value in a Result under that Result's lock, then wakes one waiting
 * thread.
 */
package com.baidu.commonkit.util;

final class ResultRunnable implements Runnable {

    UIUtil.Result result;
    UIUtil.Method method;

    @Override
    public void run() {
        synchronized (result) {
            result.value = method.call();
            result.notify();
        }
    }
}
