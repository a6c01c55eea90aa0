/*
 * Stand-in for the searchbox cloud-control URL builder (outside SDK). No cloud-control server runs
 * here, so a URL has no host part: it is the given path alone.
 */
package com.baidu.searchbox.cloudcontrol.utils;

public class CloudControlUrlConfig {

    public static String getCloudControlUrl(String path) {
        return path == null ? "" : path;
    }
}
