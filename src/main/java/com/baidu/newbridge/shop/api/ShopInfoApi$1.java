package com.baidu.newbridge.shop.api;

import android.text.TextUtils;

import com.baidu.common.gateway.api.BaseRequester;
import com.baidu.common.gateway.api.UniApiResultGateway;
import com.baidu.commonkit.httprequester.pub.FileUploader;
import com.baidu.commonkit.httprequester.pub.ObjRequester;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.communication.utils.Compress;
import com.baidu.newbridge.net.ApiHelperGateway;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

import okhttp3.Cookie;

/**
 * Compression callback for an image upload. requestCallback must be set before callback runs,
 * since both outcomes forward to it.
 */
class ShopInfoApi$1 implements Compress.OnCompressCallBack {

    public BaseRequester.RequestCallback requestCallback;

    @Override
    public void callback(String path) {
        // An empty compressed path means there is nothing to upload, so the user is asked to pick
        // again.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToast("请重新选择图片");
        } else {
            String url = BridgeGatewayApi.getBaseUrl() + "/aff/uploadIcon";
            FileUploader requester = new FileUploader(url);
            File file = new File(path);
            // This fallback name is kept only if the substring below throws.
            String fileName = "aipurchase" + System.currentTimeMillis() + ".jpg";
            try {
                // Takes the last path segment, e.g. "/sdcard/pic/a.jpg" gives "a.jpg". A path
                // without "/" gives the whole path.
                fileName = path.substring(path.lastIndexOf("/") + 1);
            } catch (Exception e) {
            }
            requester.addFilePart("file", fileName, "image/jpeg", file);
            requester.addHeaders(ApiHelperGateway.getHeaders("multipart/form-data"));
            List<Cookie> cookie = AccountUtils.getInstance().getCookies();
            // Cookies are attached only when the account has at least one.
            if (cookie != null && cookie.size() > 0) {
                requester.setCookies(cookie);
            }
            requester.setResponseType(new TypeToken<UniApiResultGateway<String>>() {
            }.getType());
            // Maps the uploader's onFailed to the caller's onFail.
            requester.setRequestCallback(new ObjRequester.RequestCallback() {
                @Override
                public void onSuccess(Object o) {
                    ShopInfoApi$1.this.requestCallback.onSuccess(o);
                }

                @Override
                public void onFailed(String msg) {
                    ShopInfoApi$1.this.requestCallback.onFailed(msg);
                }
            });
            requester.execute();
        }
    }
}
