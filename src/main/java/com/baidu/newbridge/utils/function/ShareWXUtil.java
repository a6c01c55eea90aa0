/*
 * Thin static wrappers over the shared BAWXShareManger instance and BAShare. They cover WeChat
 * install checks, login, subscription, and link or mini program sharing. Results reach callers
 * only through the listeners they pass. Only the install check and shareMiniProgram return a
 * value, and shareMiniProgram always returns true.
 */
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
    public static void shareToWeChat(String name, String path, int type) {
        BAWXShareManger.getInstance().shareUrl(name, path, type);
    }

    /**
     * 微信认证
     */
    public static void login(OnWeChatLoginListener listener) {
        BAWXShareManger.getInstance().login(listener);
    }

    /**
     * 普通链接分享
     */
    public static void shareLink(Context context, String imgurl, String url,
                                 String title, String descrption, OnShareListener shareListener) {
        // A new BAShare is created per call. The listener and type are set before shareLink
        // starts, so its callbacks are in place.
        BAShare baShare = new BAShare(context);
        baShare.setShareListener(shareListener);
        baShare.setShareType(1);
        baShare.shareLink(imgurl, url, title, descrption);
    }

    /**
     * 分享小程序卡片到微信
     *
     * @param context         上下文
     * @param title           卡片的标题
     * @param desc            卡片的描述
     * @param imageBitmap     卡片的图片
     * @param webpageUrl      低版本微信打开的网页
     * @param path            小程序页面路径
     * @param userName        小程序原始id
     * @param withShareTicket 是否带shareTicket
     * @param miniProgramType 小程序版本（0 正式、1 开发、2 体验）
     * @return 始终为true
     */
    public static boolean shareMiniProgram(Context context, String title, String desc, Bitmap imageBitmap,
                                           String webpageUrl, String path, String userName,
                                           boolean withShareTicket, final int miniProgramType) {
        // Arguments are reordered for the manager: userName comes before webpageUrl and path, and
        // two slots are passed as null.
        BAWXShareManger.getInstance().shareMiniProgram(context, title, desc, userName, webpageUrl, path,
                null, miniProgramType, imageBitmap, null);
        return true;
    }

    public static void subscribe(OnWeChatSubscribeListener listener) {
        // Subscription passes a fixed string constant along with the listener.
        BAWXShareManger.getInstance().subscribe(listener, "k69FWHnRH_42C_qsAlZ-dERqkXFLUa6QUzlJEg7EFZY");
    }
}
