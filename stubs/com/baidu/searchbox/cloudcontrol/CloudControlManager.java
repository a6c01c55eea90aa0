// Stand-in for com.baidu.searchbox.cloudcontrol.CloudControlManager (the searchbox cloud-control client, not in the tree): only the members the tree uses.
package com.baidu.searchbox.cloudcontrol;

/** The server-side switch service; h(from) asks it for the current switches (no such server here, so nothing is sent). */
public class CloudControlManager {
    private static final CloudControlManager INSTANCE = new CloudControlManager();

    public static CloudControlManager b() {
        return INSTANCE;
    }

    public void h(String from) {
    }
}
