package com.baidu.newbridge.utils.function;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.crm.te.share.BAShare;
import com.baidu.crm.te.share.listener.OnShareListener;
import com.baidu.crm.te.share.utils.BAWXShareManger;
import com.baidu.crm.te.share.utils.OnWeChatLoginListener;
import com.baidu.crm.te.share.utils.OnWeChatSubscribeListener;

public class ShareWXUtil {

    /**
     * 判断微信是否安装
     */
    public static boolean isWeChatInstalled() {
        return BAWXShareManger.getInstance().isWXAppInstalled();
    }

    /**
     * 分享到微信
     */
    public static void shareToWeChat(String url, String name, int scene) {
        BAWXShareManger.getInstance().shareUrl(url, name, scene);
    }

    /**
     * 微信认证
     */
    public static void loginWeChat(OnWeChatLoginListener listener) {
        BAWXShareManger.getInstance().login(listener);
    }

    /**
     * 普通链接分享
     */
    public static void shareLink(Context context, String imgurl, String url,
                                 String title, String descrption, OnShareListener shareListener) {
        BAShare baShare = new BAShare(context);
        baShare.setShareListener(shareListener);
        // The share type value is passed through as-is.
        baShare.setShareType(1);
        baShare.shareLink(imgurl, url, title, descrption);
    }

    /**
     * 分享网页到微信
     *
     * @param context      上下文
     * @param shareUrl     分享出去的url
     * @param title        分享的标题
     * @param imageBitmap  分享的图片
     * @param desc         分享的文本内容
     * @param cardImageUrl card的图片
     * @param actionText   card的按钮文案
     * @return 始终为true
     */
    public static boolean shareWebPageWithThumb(Context context, String shareUrl,
                                                 String title, Bitmap imageBitmap, String desc, String cardImageUrl, String actionText,
                                                 boolean isFriend, final int scene) {
        // The result of the share is not checked, so this always returns true.
        BAWXShareManger.getInstance().shareWebPage(context, shareUrl, title, scene, desc,
                actionText, cardImageUrl, isFriend, imageBitmap, null);
        return true;
    }

    public static void subscribeWeChat(OnWeChatSubscribeListener listener) {
        // The fixed string argument is passed to subscribe unchanged.
        BAWXShareManger.getInstance().subscribe(listener, "k69FWHnRH_42C_qsAlZ-dERqkXFLUa6QUzlJEg7EFZY");
    }
}
