package com.baidu.crm.te.share.channel;

import android.content.Context;

import com.baidu.crm.te.share.data.BAShareData;
import com.baidu.crm.te.share.listener.OnBAPriShareListener;

/**
 * <p>description: 每个分享渠道 都需要实现的基础方法</p>
 */
public abstract class BAShareBaseChannel {

    /**
     * 根据业务透传的数据去判断当前渠道是否具备分享的能力
     * @param context 上下文
     * @param type 分享数据的类型，例如 "SHARE_URL"、"SHARE_PIC"、"SHARE_WECHAT_MINI_PROGRAM"、
     * "SHARE_ASSETS_FILE"、"SHARE_SD_FILE"
     */
    public abstract boolean supports(Context context, String type);

    /**
     * 获取当前渠道在分享面板中的icon
     */
    public abstract int getIcon();

    /**
     * 获取当前渠道在分享面板中的名称
     */
    public abstract String getName();

    /**
     * 获取当前渠道的标识符
     */
    public abstract int getCode();

    /**
     * 执行当前渠道的分享
     * @param context 上下文
     * @param type 分享数据的类型，例如 "SHARE_URL"、"SHARE_PIC"、"SHARE_WECHAT_MINI_PROGRAM"、
     * "SHARE_ASSETS_FILE"、"SHARE_SD_FILE"
     * @param data 分享的数据
     * @param shareListener 分享结果的回调
     */
    public abstract void share(Context context, String type, BAShareData data, OnBAPriShareListener shareListener);
}
