package com.baidu.newbridge.mine.chat.model;

/**
 * The fields are public static and not final, so any code can change the IDs every request sends;
 * APP_ID is the app id the chat requests send.
 */
public class ChatMangerConstant {
    //页面级别来源sourceId
    public static long APP_ID = 1000000001L;
    //频道级别来源channelId
    public static long chatChannelId = 1000002780L;
}
