/*
 * Stand-in for the cloud-control service: keeps the requested source; no server is asked.
 */
package com.baidu.searchbox.cloudcontrol;

public class CloudControlManager {

    private static CloudControlManager instance;
    private String source;

    public static CloudControlManager b() {
        if (instance == null) {
            instance = new CloudControlManager();
        }
        return instance;
    }

    public void h(String source) {
        this.source = source;
    }
}
