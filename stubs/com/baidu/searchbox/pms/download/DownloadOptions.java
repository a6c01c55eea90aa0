// Stand-in for the plugin package service's (PMS) download options (outside SDK): the target path (a) and
// whether to show a notification (c), under the field names the app sets.
package com.baidu.searchbox.pms.download;

public class DownloadOptions {
    public String a;
    public boolean c;
}
