// Stand-in for the plugin system's (NPS) plugin package description (outside SDK).
package com.baidu.nps.pm;

public interface IBundleInfo {
    String getPackageName();

    String getName();

    String getMd5();

    String getDownloadUrl();

    long getSize();
}
