/*
 * Gson-mapped payload for opening the app from a web page. It holds a URL read from the JSON key
 * BNJSUrl, a user type, a jump type, and nested message data in ExtData.
 */
package com.baidu.newbridge.utils.router.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class WebOpenAppModel implements KeepAttr {
    @SerializedName("BNJSUrl")
    public String bnjsUrl;
    public String showUserType;
    /**
     * 跳转类型
     */
    public int jumpType;
    public ExtData extData;

    public class ExtData implements KeepAttr {
        public String dispId;
        /**
         * 消息id
         */
        public long msgId;
        /**
         * 消息类型
         */
        public int msgType;
    }
}
