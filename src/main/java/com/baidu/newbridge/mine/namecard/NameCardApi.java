/*
 * Shrinks a picked image to at most 1280 by 720 pixels into a fresh compress file, then uploads
 * the result as a multipart JPEG to the gateway's /aff/uploadIcon endpoint, with gateway headers
 * and the account's cookies. The upload is started from inside the compress callback. The
 * uploader's outcome goes straight to the caller's callback, and a success object is parsed as a
 * UniApiResultGateway of String.
 */
package com.baidu.newbridge.mine.namecard;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.common.gateway.api.BaseRequester;
import com.baidu.common.gateway.api.UniApiResultGateway;
import com.baidu.commonkit.httprequester.pub.FileUploader;
import com.baidu.commonkit.httprequester.pub.ObjRequester;
import com.baidu.crm.utils.file.AppFileUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.communication.utils.Compress;
import com.baidu.newbridge.net.ApiHelperGateway;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

import okhttp3.Cookie;

public class NameCardApi {

    public static void compressAndUpload(Context context, final String path, final BaseRequester.RequestCallback requestCallback) {
        String poktoPath = AppFileUtils.createCompressFile().getAbsolutePath();
        Compress compress = new Compress(context);
        compress.setMaxWidth(1280);
        compress.setMaxHeight(720);
        compress.compress(path, poktoPath, new Compress.OnCompressCallBack() {
            @Override
            public void callback(String imagePath) {
                // When the compressor reports an empty path, the method shows a toast asking the
                // user to pick again and returns, and the caller's callback is not invoked.
                if (TextUtils.isEmpty(imagePath)) {
                    ToastUtil.showToast("请重新选择图片");
                    return;
                }
                String url = BridgeGatewayApi.getBaseUrl() + "/aff/uploadIcon";
                FileUploader uploader = new FileUploader(url);
                File f = new File(imagePath);
                String fileName = "aipurchase" + System.currentTimeMillis() + ".jpg";
                try {
                    // Replaces the timestamped default name with the last path segment, so
                    // /x/y/a.jpg gives a.jpg. The default name is kept only if this throws.
                    fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                } catch (Exception e) {
                    //ignore
                }
                uploader.addFilePart("file", fileName, "image/jpeg", f);
                uploader.addHeaders(ApiHelperGateway.getHeaders("multipart/form-data"));
                List<Cookie> cookies = AccountUtils.getInstance().getCookies();
                // Cookies are attached only when the account holds at least one.
                if (cookies != null && cookies.size() > 0) {
                    uploader.setCookies(cookies);
                }
                // The response is deserialized into UniApiResultGateway<String>, which
                // NameCardEditFragment casts back to read the uploaded URL from its data.
                uploader.setResponseType(new TypeToken<UniApiResultGateway<String>>() {
                }.getType());
                uploader.setRequestCallback(new ObjRequester.RequestCallback() {
                    @Override
                    public void onFailed(String error) {
                        requestCallback.onFailed(error);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        requestCallback.onSuccess(obj);
                    }

                });
                uploader.execute();
            }
        });
    }

}
