/*
 * Base for channels that share through the BAWXShareManger singleton; subclasses supply the
 * channel code. register() passes the configured app id to the manager. share() first checks that
 * the target app is installed and, for code -101 only, that timeline sharing is supported. It then
 * branches on the type string: four types fetch the share image through downloadImageThen and send
 * from its success callback, while SD files are sent directly. Every failure goes to the
 * listener's onShareFail with a BAShareErrorCode.
 */
package com.baidu.crm.te.share.channel;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.crm.te.share.data.BAShareData;
import com.baidu.crm.te.share.data.ConfigData;
import com.baidu.crm.te.share.listener.OnBAPriShareListener;
import com.baidu.crm.te.share.listener.OnImgDownloadListener;
import com.baidu.crm.te.share.utils.BADownloadImgManger;
import com.baidu.crm.te.share.utils.BAWXShareManger;
import com.baidu.crm.te.share.value.BAShareErrorCode;
import com.baidu.crm.utils.toast.ToastUtil;

import java.io.File;

public abstract class BAShareWeChatChannel extends BAShareBaseChannel {

    /**
     * configData is dereferenced without a check, so it must not be null.
     */
    public void register(Context context, ConfigData configData) {
        BAWXShareManger.getInstance().registerApp(context, configData.getWxAppId());
    }

    @Override
    public void share(final Context context, String type, final BAShareData data, final OnBAPriShareListener listener) {
        if (BAWXShareManger.getInstance().isWXAppInstalled()) {
            // Only code -101 is checked with isTimelineSupported; it fails with VERSON_LOW_WECHAT
            // and a toast.
            if (getCode() == -101 && !BAWXShareManger.getInstance().isTimelineSupported()) {
                if (listener != null) {
                    listener.onShareFail(getCode(), BAShareErrorCode.VERSON_LOW_WECHAT);
                }
                ToastUtil.showToast(getNotSupportMessage());
                return;
            }
            if ("SHARE_URL".equals(type)) {
                // The web page is sent only after the image download succeeds; a failed download
                // becomes SHARE_FAIL inside downloadImageThen.
                downloadImageThen(context, data, listener, new OnImgDownloadListener() {
                    @Override
                    public void onDownloadSuccess(Bitmap bitmap) {
                        BAWXShareManger.getInstance().shareWebPage(context, data.getUrl(), data.getTitle(), data.getDescription(), bitmap, getSceneOf(BAShareWeChatChannel.this), listener);
                    }
                });

            } else if ("SHARE_PIC".equals(type)) {
                downloadImageThen(context, data, listener, new OnImgDownloadListener() {
                    @Override
                    public void onDownloadSuccess(Bitmap bitmap) {
                        BAWXShareManger.getInstance().shareImage(context, bitmap, getSceneOf(BAShareWeChatChannel.this), listener);
                    }
                });

            }else if ("SHARE_WECHAT_MINI_PROGRAM".equals(type)) {
                downloadImageThen(context, data, listener, new OnImgDownloadListener() {
                    @Override
                    public void onDownloadSuccess(Bitmap bitmap) {
                        // No scene is passed for mini programs, so resolveScene has no effect on
                        // this branch.
                        BAWXShareManger.getInstance().shareMiniProgram(context, data.getTitle(),data.getDescription(),data.getMiniProgramId(),data.getUrl(), data.getMiniProgramPath(), data.getFilePath(), data.getMiniProgramType(), bitmap, listener);
                    }
                });

            }else if ("SHARE_ASSETS_FILE".equals(type)) {
                downloadImageThen(context, data, listener, new OnImgDownloadListener() {
                    @Override
                    public void onDownloadSuccess(Bitmap bitmap) {
                        BAWXShareManger.getInstance().shareAssetsFile(context, data.getTitle(),data.getDescription(), data.getFilePath(), bitmap, getSceneOf(BAShareWeChatChannel.this), listener);
                    }
                });
            }else if ("SHARE_SD_FILE".equals(type)) {
                // Local files skip the image download, and getFilePath must not be null because
                // new File(null) throws NullPointerException.
                BAWXShareManger.getInstance().shareFile(context, new File(data.getFilePath()), resolveScene(), listener);
            }  else {
                // A null or unknown type ends here with NOT_SUPPORT and, unlike the other
                // failures, shows no toast.
                if (listener != null) {
                    listener.onShareFail(getCode(), BAShareErrorCode.NOT_SUPPORT);
                }
            }
        } else {
            if (listener != null) {
                listener.onShareFail(getCode(), BAShareErrorCode.NOT_WECHAT);
            }
            ToastUtil.showToast(getNotWechatMessage());
        }
    }

    /**
     * Wraps the caller's listener. On error it calls the caller's onDownloadError and then the
     * share listener's SHARE_FAIL, in that order. On success only the caller's callback runs,
     * which then owns reporting the share result.
     */
    public final void downloadImageThen(final Context context, final BAShareData data, final OnBAPriShareListener shareListener, final OnImgDownloadListener imgListener) {
        new BADownloadImgManger().downloadImage(context, data, new OnImgDownloadListener() {
            @Override
            public void onDownloadSuccess(Bitmap bitmap) {
                if (imgListener != null) {
                    imgListener.onDownloadSuccess(bitmap);
                }
            }

            @Override
            public void onDownloadError() {
                if (imgListener != null) {
                    imgListener.onDownloadError();
                }
                if (shareListener != null) {
                    shareListener.onShareFail(getCode(), BAShareErrorCode.SHARE_FAIL);
                }
            }
        });
    }

    /**
     * 决定分享到的场景：渠道 -100 返回 0，其余返回 1
     */
    public final int resolveScene() {
        return getCode() == -100 ? 0 : 1;
    }

    /**
     * These two messages can be overridden and are used for the toasts shown when the app is
     * missing or the share is not supported.
     */
    public String getNotWechatMessage() {
        return BAShareErrorCode.NOT_WECHAT.getMsg();
    }

    public String getNotSupportMessage() {
        return BAShareErrorCode.NOT_SUPPORT.getMsg();
    }

    /**
     * Static form used from the anonymous callbacks; the same as channel.resolveScene(), so a
     * channel with code -100 gives 0 and one with -101 gives 1.
     */
    public static int getSceneOf(BAShareWeChatChannel channel) {
        return channel.resolveScene();
    }
}
