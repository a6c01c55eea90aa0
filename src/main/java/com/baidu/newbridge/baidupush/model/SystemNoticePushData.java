/*
 * Keeps a system notice as raw JSON and turns it into a SystemNoticeMsgContentModel only when
 * getData is first called.
 */
package com.baidu.newbridge.baidupush.model;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.communication.model.SystemNoticeMsgContentModel;

public class SystemNoticePushData {
    public String contentJson;
    public transient SystemNoticeMsgContentModel content;

    public SystemNoticeMsgContentModel getData() {
        // Parses only while content is null and caches the result. If the parse yields null, the
        // next call parses again.
        if (content == null) {
            content = GsonHelper.fromJson(contentJson, SystemNoticeMsgContentModel.class);
        }
        return content;
    }

    public class ReqParam {

    }
}
