/*
 * Holds process-wide share settings: a static, insertion-ordered registry of channels keyed by
 * code, and the default share icon resource. The WeChat helpers build a friend or timeline channel
 * and apply optional label and icon overrides. They then register the channel with a ConfigData
 * carrying the given tag and add it to the registry, which BAShare instances merge with their own
 * channels.
 */
package com.baidu.crm.te.share;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.crm.te.share.channel.BAWeChatFriendChannel;
import com.baidu.crm.te.share.channel.BAWeChatTimeLineChannel;
import com.baidu.crm.te.share.data.BAShareChannelModel;
import com.baidu.crm.te.share.data.ConfigData;

import java.util.LinkedHashMap;
import java.util.Map;

public class BAShareManager {

    public static Map<Integer,BAShareChannelModel> channelModels = new LinkedHashMap<>();

    /**
     * BAShare.buildShareData uses this as the resource id when a share has no content and type 0;
     * setShareIconRes changes it for every later share.
     */
    public static int shareIconRes = R.drawable.bashare_icon_share_wx_session;


    public static void shareToWeChatFriend(Context context,String appPayTag){
        shareToWeChatFriendWithOptions(context,appPayTag,null,0);
    }


    public static void shareToWeChatFriendWithOptions(Context context,String appPayTag,String friendLabel,
                                                      int friendIcon){
        BAShareChannelModel channelModel = new BAShareChannelModel();
        BAWeChatFriendChannel wxSessionChannel = new BAWeChatFriendChannel();
        // An empty or null label and an icon of 0 keep the channel's own defaults;
        // shareToWeChatFriend passes exactly these.
        if(!TextUtils.isEmpty(friendLabel)){
            wxSessionChannel.setFriendLabel(friendLabel);
        }

        if(friendIcon != 0){
            wxSessionChannel.setFriendIcon(friendIcon);
        }

        wxSessionChannel.register(context,buildConfigData(appPayTag));

        channelModel.setChannel(wxSessionChannel);
        registerChannel(channelModel);
    }



    public static void shareToWeChatTimeLine(Context context,String appPayTag){
        shareToWeChatTimeLineWithOptions(context,appPayTag,null,0);
    }


    public static void shareToWeChatTimeLineWithOptions(Context context,String appPayTag, String timelineLabel,
                                                        int timelineIcon){

        BAShareChannelModel channelModel = new BAShareChannelModel();
        BAWeChatTimeLineChannel wxTimelineChannel = new BAWeChatTimeLineChannel();
        if(!TextUtils.isEmpty(timelineLabel)){
            wxTimelineChannel.setTimelineLabel(timelineLabel);
        }

        if(timelineIcon != 0){
            wxTimelineChannel.setTimelineIcon(timelineIcon);
        }


        wxTimelineChannel.register(context,buildConfigData(appPayTag));

        channelModel.setChannel(wxTimelineChannel);
        registerChannel(channelModel);
    }


    /**
     * Ignores a null model, a model without a channel, or a channel whose code is 0. A repeated
     * code replaces the stored model but keeps its original position in the ordered map.
     */
    public static void registerChannel(BAShareChannelModel channelModel){

        if(channelModel == null || channelModel.getChannel() == null || channelModel.getChannel().getCode() == 0){
            return;
        }

        channelModels.put(channelModel.getChannel().getCode(),channelModel);
    }

    public static ConfigData buildConfigData(String appPayTag){

        ConfigData configData = new ConfigData();
        configData.setValue(appPayTag);

        return configData;
    }

    //内部调用
    public static Map<Integer, BAShareChannelModel> getChannelModels() {
        return channelModels;
    }

    //内部调用
    public static int getShareIconRes() {
        return shareIconRes;
    }

    public static void setShareIconRes(int shareIconRes) {
        BAShareManager.shareIconRes = shareIconRes;
    }

}
