/*
 * Callbacks receiving network diagnosis log text as it updates and when it finishes.
 */
package com.baidu.tuan.core.util.netdiagnosis;

public interface NetDiagnoListener {

    public void onNetDiagnoFinished(String log);

    public void onNetDiagnoUpdated(String log);
}
