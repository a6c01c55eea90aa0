/*
 * Carries a list of per-service unread counts, each pairing a service's English name with an int
 * count. The list and its entries are plain references, and an unset list stays null.
 */
package com.baidu.newbridge.home.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class ServiceUnreadModel implements KeepAttr {

    private List<ServerUnreadCounts> serverUnreadCounts;

    public List<ServerUnreadCounts> getServerUnreadCounts() {
        return serverUnreadCounts;
    }

    public void setServerUnreadCounts(List<ServerUnreadCounts> serverUnreadCounts) {
        this.serverUnreadCounts = serverUnreadCounts;
    }

    public static class ServerUnreadCounts implements KeepAttr {

        private String serverEnName;

        /**
         * Defaults to 0 when never set.
         */
        private int unReadCount;

        public String getServerEnName() {
            return serverEnName;
        }

        public int getUnReadCount() {
            return unReadCount;
        }

        public void setServerEnName(String serverEnName) {
            this.serverEnName = serverEnName;
        }

        public void setUnReadCount(int unReadCount) {
            this.unReadCount = unReadCount;
        }
    }
}
