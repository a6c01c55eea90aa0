/*
 * Holds member info as two nested parts plus a long timestamp. BaseInfoModel holds three shop or
 * member booleans, and UserLevelModel holds a level number and an upgrade time. Accessors store
 * and return references directly, so baseInfo and userLevel are null until set.
 */
package com.baidu.newbridge.home.model;

import com.baidu.newbridge.utils.KeepAttr;

public class MemberInfoModel implements KeepAttr {

    private BaseInfoModel baseInfo;

    private long timestamp;

    private UserLevelModel userLevel;

    public BaseInfoModel getBaseInfo() {
        return baseInfo;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public UserLevelModel getUserLevel() {
        return userLevel;
    }

    public void setBaseInfo(BaseInfoModel baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserLevel(UserLevelModel userLevel) {
        this.userLevel = userLevel;
    }

    public static class BaseInfoModel implements KeepAttr {

        /**
         * Fields keep the is prefix while the setters drop it, as in setBrandShop. With Gson,
         * which maps by field name, the JSON keys are isBrandShop, isProdMember and isTradeShop.
         */
        private boolean isBrandShop;

        private boolean isProdMember;

        private boolean isTradeShop;

        public boolean isBrandShop() {
            return isBrandShop;
        }

        public boolean isProdMember() {
            return isProdMember;
        }

        public boolean isTradeShop() {
            return isTradeShop;
        }

        public void setBrandShop(boolean brandShop) {
            isBrandShop = brandShop;
        }

        public void setProdMember(boolean prodMember) {
            isProdMember = prodMember;
        }

        public void setTradeShop(boolean tradeShop) {
            isTradeShop = tradeShop;
        }
    }

    public static class UserLevelModel implements KeepAttr {

        /**
         * lv is an int and upgradeTime a String; nothing here checks or parses either one.
         */
        private int lv;

        private String upgradeTime;

        public int getLv() {
            return lv;
        }

        public String getUpgradeTime() {
            return upgradeTime;
        }

        public void setLv(int lv) {
            this.lv = lv;
        }

        public void setUpgradeTime(String upgradeTime) {
            this.upgradeTime = upgradeTime;
        }
    }
}
