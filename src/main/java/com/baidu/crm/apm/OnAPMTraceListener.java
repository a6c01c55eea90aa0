/*
 * Callback that ApmManager.report calls with each finished trace after sending it.
 */
package com.baidu.crm.apm;

public interface OnAPMTraceListener {

    void onTrace(ApmData data);
}
