// Stand-in for the plugin package service's (PMS) request (outside SDK): a run type and channels, each with its
// id, package names and callback, under the method names the app calls.
package com.baidu.searchbox.pms.init;

import com.baidu.searchbox.pms.callback.PackageCallback;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    public String runType;
    public final List<Channel> channels = new ArrayList<>();

    public void e(String runType) {
        this.runType = runType;
    }

    public void a(Channel channel) {
        channels.add(channel);
    }

    public static class Channel {
        public String channelId;
        public List<String> packageNames = new ArrayList<>();
        public PackageCallback callback;

        public void m(String channelId) {
            this.channelId = channelId;
        }

        public void n(List<String> packageNames) {
            this.packageNames = packageNames;
        }

        public void l(PackageCallback callback) {
            this.callback = callback;
        }
    }
}
