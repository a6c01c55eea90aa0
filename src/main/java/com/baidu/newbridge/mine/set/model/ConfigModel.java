/*
 * Holds the config response: WeChat card switch and link, diary help link, online-trade switch and
 * status, and a company certification status code. Gson fills it by field, so the private fields
 * of OnlineTradeModel are filled as well.
 */
package com.baidu.newbridge.mine.set.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class ConfigModel implements KeepAttr {
    public WxCard wxcard;
    public Diary diaryhelp;
    public OnlineTradeModel onlineTrade;
    //0没有提交过公司认证 1审核中 2已认证 -1没有通过
    public int tradeStatus;

    public class WxCard implements KeepAttr {
        /**
         * switch is a Java keyword, so the field takes another name and this annotation keeps the
         * JSON key; it is a String here but an int in OnlineTradeModel.
         */
        @SerializedName(value = "switch")
        public String switchWechat;
        public My my;

    }

    public class My implements KeepAttr {
        @SerializedName(value = "url")
        public String url;
    }

    public class Diary implements KeepAttr {
        @SerializedName(value = "url")
        public String url;
    }

    /**
     * Pairs a display label with the same codes tradeStatus uses (0, 1, 2 and -1), so a status int
     * can be matched against getStatus.
     */
    public enum TradeStatus {
        ON("审核中", 1), PASS("通过", 2), NO_PASS("审核未通过", -1), NO_SUBMIT("去开通", 0);
        public int status;
        public String type;

        TradeStatus(String type, int status) {
            this.status = status;
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }
    }

    public static class OnlineTradeModel implements KeepAttr {
        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * 0未开通过开关 1开通过
         */
        @SerializedName(value = "switch")
        private int open;
        /**
         * 0 未认证未提交 1审核中 2已认证 -1没有通过
         */
        private int status;
    }
}
