/*
 * Request body for creating a chat, with every field nested under param: ids, names and head
 * pictures for both sides, plus app id, token, timestamp, chat type and app OS type.
 */
package com.baidu.newbridge.contact.api;

import com.baidu.newbridge.utils.KeepAttr;

public class CreateChatParam implements KeepAttr {
    public CreateChatP param = new CreateChatP();

    public class CreateChatP implements KeepAttr {
        public String fromId;
        public String toId;
        public String appId;
        public String token;
        public long timeStamp;
        public int chatType;
        public String fromName;
        public String fromHeadPic;
        public String toName;
        public String toHeadPic;
        public String appOsType;
    }
}
