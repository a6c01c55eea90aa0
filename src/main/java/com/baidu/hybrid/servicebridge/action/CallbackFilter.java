/*
 * Per-process predicate deciding whether a process receives a remote callback for a service;
 * DEFAULT accepts every process.
 */
package com.baidu.hybrid.servicebridge.action;

public interface CallbackFilter {
    CallbackFilter DEFAULT = new CallbackFilter() {
        @Override
        public boolean supportProcess(String processName, String serviceName) {
            return true;
        }
    };

    /**
     * 判断指定进程是否接收远端回调
     */
    boolean supportProcess(String processName, String serviceName);
}
