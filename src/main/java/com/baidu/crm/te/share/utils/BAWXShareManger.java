/*
 * Wraps the WeChat open SDK behind one eagerly created instance. registerApp must run first: until
 * it does, send returns false, so every request fails at once and its listener hears of the
 * failure immediately. Each share request parks its listener and a category under the request's
 * transaction string, and handleResp later removes both by the answer's transaction. Login and
 * subscribe each use a single listener slot that is cleared before it is called, so a second
 * request sent before the answer replaces the first listener.
 */
package com.baidu.crm.te.share.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.crm.te.share.listener.OnBAPriShareListener;
import com.baidu.crm.te.share.value.BAShareErrorCode;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The one WeChat open SDK handle of the app: registered with the app id by the WeChat channels,
 * it sends share, login and subscribe requests and routes WeChat's answers (through
 * WXEntryActivity) back to the listener of the request they answer.
 */
public class BAWXShareManger {
    private static final BAWXShareManger INSTANCE = new BAWXShareManger();

    /**
     * Created on the first registerApp call and kept; later calls only call registerApp on it
     * again.
     */
    private IWXAPI api;
    /**
     * Both maps share the same transaction keys and are filled and emptied together, by
     * sendMessage and handleResp.
     */
    private final Map<String, OnBAPriShareListener> shareListeners = new HashMap<>();
    private final Map<String, Integer> shareCategories = new HashMap<>();
    /**
     * Each holds one pending request. It is set before sending because the answer arrives later
     * through handleResp.
     */
    private OnWeChatLoginListener loginListener;
    private OnWeChatSubscribeListener subscribeListener;

    public static BAWXShareManger getInstance() {
        return INSTANCE;
    }

    public void registerApp(Context context, String appId) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        }
        api.registerApp(appId);
    }

    public boolean isWXAppInstalled() {
        return api != null && api.isWXAppInstalled();
    }

    public boolean isTimelineSupported() {
        // Compares the API level the installed WeChat reports with the SDK's timeline threshold;
        // it returns false before registerApp.
        return api != null && api.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT;
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // Before registerApp this does nothing, so an incoming intent is dropped.
        if (api != null) {
            api.handleIntent(intent, handler);
        }
    }

    /** Gives WeChat's answer to the listener of the request it answers. */
    public void handleResp(BaseResp resp) {
        if (resp == null) {
            return;
        }
        // Any code other than ERR_OK, including a user cancel, counts as failure.
        boolean ok = resp.errCode == BaseResp.ErrCode.ERR_OK;
        if (resp instanceof SendAuth.Resp) {
            OnWeChatLoginListener listener = loginListener;
            // The slot is cleared before the callback, so a listener that starts a new login from
            // inside the callback keeps its new registration.
            loginListener = null;
            if (listener != null) {
                if (ok) {
                    listener.onLoginSuccess((SendAuth.Resp) resp);
                } else {
                    listener.onLoginFailure((SendAuth.Resp) resp);
                }
            }
        } else if (resp instanceof SubscribeMessage.Resp) {
            OnWeChatSubscribeListener listener = subscribeListener;
            subscribeListener = null;
            if (listener != null) {
                if (ok) {
                    listener.onSubscribeSuccess((SubscribeMessage.Resp) resp);
                } else {
                    listener.onSubscribeFailure((SubscribeMessage.Resp) resp);
                }
            }
        } else {
            // Answers whose transaction is unknown, for example shares sent without a listener,
            // find nothing and are ignored.
            OnBAPriShareListener listener = shareListeners.remove(resp.transaction);
            Integer category = shareCategories.remove(resp.transaction);
            if (listener != null) {
                // A missing category falls back to -100, the value sendMessage uses for chat
                // shares.
                int type = category == null ? -100 : category;
                if (ok) {
                    listener.onShareSuccess(type);
                } else {
                    listener.onShareFail(type, BAShareErrorCode.SHARE_FAIL);
                }
            }
        }
    }

    public void login(OnWeChatLoginListener listener) {
        loginListener = listener;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_bind";
        req.transaction = buildTransaction("auth");
        // When the request cannot be sent (no handle, or sendReq returns false), the listener gets
        // a locally built response with ERR_COMM instead of waiting for an answer that will not
        // come.
        if (!send(req)) {
            loginListener = null;
            if (listener != null) {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_COMM;
                listener.onLoginFailure(resp);
            }
        }
    }

    public void subscribe(OnWeChatSubscribeListener listener, String templateId) {
        subscribeListener = listener;
        SubscribeMessage.Req req = new SubscribeMessage.Req();
        req.scene = 1;
        req.templateID = templateId;
        req.transaction = buildTransaction("subscribe");
        // As in login, a request that cannot be sent is answered at once with a local ERR_COMM
        // failure.
        if (!send(req)) {
            subscribeListener = null;
            if (listener != null) {
                SubscribeMessage.Resp resp = new SubscribeMessage.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_COMM;
                listener.onSubscribeFailure(resp);
            }
        }
    }

    /**
     * Opens the mini-program page path of userName (the router's legacy "share to WeChat" link)
     * in WeChat; miniProgramType 0 release, 1 test, 2 preview.
     */
    public void shareUrl(String userName, String path, int miniProgramType) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = miniProgramType;
        // No listener or transaction is set, so the outcome is never reported.
        send(req);
    }

    public void shareWebPage(Context context, String url, String title, String description, Bitmap thumb,
                             int scene, OnBAPriShareListener listener) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        sendMessage("webpage", webpage, title, description, thumb, scene, listener);
    }

    public void shareImage(Context context, Bitmap bitmap, int scene, OnBAPriShareListener listener) {
        if (bitmap == null) {
            // A null bitmap fails at once. Otherwise the bitmap serves as both the image and,
            // scaled down, its thumbnail.
            failShare(scene, listener);
            return;
        }
        sendMessage("img", new WXImageObject(bitmap), null, null, bitmap, scene, listener);
    }

    public void shareMiniProgram(Context context, String title, String description, String miniProgramId,
                                 String webpageUrl, String path, String filePath, int miniProgramType,
                                 Bitmap thumb, OnBAPriShareListener listener) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.userName = miniProgramId;
        miniProgram.webpageUrl = webpageUrl;
        miniProgram.path = path;
        miniProgram.miniprogramType = miniProgramType;
        // Mini-program cards can only go to a chat.
        sendMessage("miniProgram", miniProgram, title, description, thumb, SendMessageToWX.Req.WXSceneSession, listener);
    }

    public void shareAssetsFile(Context context, String title, String description, String fileName, Bitmap thumb,
                                int scene, OnBAPriShareListener listener) {
        // When readAsset returns null, the share fails before anything is sent.
        byte[] data = BAShareUtils.readAsset(context, fileName);
        if (data == null) {
            failShare(scene, listener);
            return;
        }
        sendMessage("file", new WXFileObject(data), title, description, thumb, scene, listener);
    }

    public void shareFile(Context context, File file, int scene, OnBAPriShareListener listener) {
        // A null or missing file fails at once; otherwise the file's name becomes the message
        // title.
        if (file == null || !file.exists()) {
            failShare(scene, listener);
            return;
        }
        sendMessage("file", new WXFileObject(file.getAbsolutePath()), file.getName(), null, null, scene, listener);
    }

    /**
     * A picture share when there is no link, a GIF sticker (imageUrl is its local path) when isGif,
     * else a web page; always to a chat.
     */
    public void shareToWeChat(Context context, String title, String content, int templateType, String linkUrl,
                              String imageUrl, String thumbUrl, boolean isGif, Bitmap thumbImg,
                              OnBAPriShareListener listener) {
        int scene = SendMessageToWX.Req.WXSceneSession;
        // isGif with an empty imageUrl falls through to the link check. For example, with no link
        // it shares thumbImg as a picture, which fails at once if thumbImg is null.
        if (isGif && !TextUtils.isEmpty(imageUrl)) {
            sendMessage("emoji", new WXEmojiObject(imageUrl), title, content, thumbImg, scene, listener);
        } else if (TextUtils.isEmpty(linkUrl)) {
            shareImage(context, thumbImg, scene, listener);
        } else {
            shareWebPage(context, linkUrl, title, content, thumbImg, scene, listener);
        }
    }

    private void sendMessage(String kind, WXMediaMessage.IMediaObject object, String title, String description,
                             Bitmap thumb, int scene, OnBAPriShareListener listener) {
        WXMediaMessage message = new WXMediaMessage(object);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            message.thumbData = thumbBytes(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(kind);
        req.message = message;
        req.scene = scene;
        // The category is -100 for WXSceneSession and -101 for any other scene, such as the
        // timeline.
        int category = scene == SendMessageToWX.Req.WXSceneSession ? -100 : -101;
        // The listener is registered before sending because the answer can only be matched by its
        // transaction once it comes back through handleResp.
        if (listener != null) {
            shareListeners.put(req.transaction, listener);
            shareCategories.put(req.transaction, category);
        }
        if (!send(req)) {
            // A failed send gets no answer, so the entries are dropped and the listener is told
            // directly, with the same category.
            shareListeners.remove(req.transaction);
            shareCategories.remove(req.transaction);
            if (listener != null) {
                listener.onShareFail(category, BAShareErrorCode.SHARE_FAIL);
            }
        }
    }

    private void failShare(int scene, OnBAPriShareListener listener) {
        if (listener != null) {
            // Uses the same scene-to-category rule as sendMessage, for shares that fail before any
            // request is built.
            listener.onShareFail(scene == SendMessageToWX.Req.WXSceneSession ? -100 : -101, BAShareErrorCode.SHARE_FAIL);
        }
    }

    private boolean send(BaseReq req) {
        // Returns false when registerApp has not run or when the SDK does not accept the request.
        return api != null && api.sendReq(req);
    }

    /** WeChat takes thumbnails up to 32 KB: a 120x120 JPEG. */
    private static byte[] thumbBytes(Bitmap bitmap) {
        // The bitmap is scaled to the fixed size whatever its shape, so non-square bitmaps are
        // stretched, and it is then compressed at quality 85 with filtering on.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    private static String buildTransaction(String kind) {
        // The kind plus millisecond time plus nanoTime, as in img<millis>_<nanos>; the nanoTime
        // part keeps two requests sent in the same millisecond from sharing a map key.
        return kind + System.currentTimeMillis() + "_" + System.nanoTime();
    }
}
