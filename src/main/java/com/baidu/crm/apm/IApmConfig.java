/*
 * Supplies the sample rate and app key that ApmConfig reads when a trace is created.
 */
package com.baidu.crm.apm;

public interface IApmConfig {

    int getSampleRate();

    String getAppKey();
}
