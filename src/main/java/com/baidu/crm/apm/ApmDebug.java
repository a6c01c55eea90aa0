/*
 * Global switch that makes ApmManager.report log each trace's JSON when set.
 */
package com.baidu.crm.apm;

public class ApmDebug {
    public static boolean enabled;

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }
}
