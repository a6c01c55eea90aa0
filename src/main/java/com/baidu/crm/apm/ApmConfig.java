/*
 * Keeps a process-wide IApmConfig in a static field and reads the sample rate and app key from it,
 * giving 0 and an empty string while it is unset.
 */
package com.baidu.crm.apm;

public class ApmConfig {

    public static IApmConfig config;

    /**
     * @return 抽样率
     */
    public static int getSampleRate() {
        return config != null ? config.getSampleRate() : 0;
    }

    /**
     * @return AppKey
     */
    public static String getAppKey() {
        return config != null ? config.getAppKey() : "";
    }

    public static void setConfig(IApmConfig config) {
        ApmConfig.config = config;
    }
}
