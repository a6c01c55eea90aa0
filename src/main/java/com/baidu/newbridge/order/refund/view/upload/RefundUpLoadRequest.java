/*
 * Uploads one image for the refund flow by compressing it to a new file and, only once compression
 * reports a result, building and sending a multipart request. The FileUploader is created and
 * returned at once so the caller can hold and cancel it. Its parts, headers and callback are set
 * inside the compression callback, so execute runs only after compression finishes. The caller's
 * callback gets either the parsed UploadImgModel or a message, and the compressed copy is deleted
 * after either response.
 */
package com.baidu.newbridge.order.refund.view.upload;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.baidu.common.gateway.api.BaseRequester;
import com.baidu.common.gateway.api.UniApiResultGateway;
import com.baidu.commonkit.httprequester.pub.FileUploader;
import com.baidu.commonkit.httprequester.pub.ObjRequester;
import com.baidu.crm.utils.file.AppFileUtils;
import com.baidu.newbridge.communication.utils.Compress;
import com.baidu.newbridge.net.ApiHelperGateway;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.net.AppRequest;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;

public class RefundUpLoadRequest extends AppRequest {

    public RefundUpLoadRequest(Context context) {
        super(context);
    }

    /**
     * Reads the WebView cookie store for the upload URL so the request carries the same session
     * cookies; the result may be empty.
     */
    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    /**
     * 压缩后上传图片，结果通过回调返回
     */
    public FileUploader uploadImage(Context context, String imagePath, final BaseRequester.RequestCallback callback) {
        String url = BridgeGatewayApi.getBaseUrl() + "/appapi/common/fileupload";
        final FileUploader fileUploader = new FileUploader(url);
        String suffix = AppFileUtils.getFileExtension(imagePath);
        // A path with no extension falls back to jpeg, which then drives the compressed file's
        // suffix and the image/ MIME type.
        if (TextUtils.isEmpty(suffix)) {
            suffix = "jpeg";
        }
        final String finalSuffix = suffix;
        String compressPath = AppFileUtils.createCompressFileWithSuffix(finalSuffix).getAbsolutePath();
        Compress compress = new Compress(context);
        // Compression limits are 2560 by 1440 pixels and 5 * 1024 * 1024 = 5,242,880 bytes.
        compress.setMaxWidth(2560);
        compress.setMaxHeight(1440);
        compress.setMaxFileSize(5 * 1024 * 1024);
        compress.compress(imagePath, compressPath, new Compress.OnCompressCallBack() {
            @Override
            public void callback(String resultPath) {
                // An empty result path means compression produced nothing, so no request is sent.
                if (TextUtils.isEmpty(resultPath)) {
                    callback.onFailed("请重新选择图片");
                    return;
                }
                final File file = new File(resultPath);
                String bdImgName = "acg_" + System.currentTimeMillis() + "." + finalSuffix;
                try {
                    // The upload name becomes the last path segment of the compressed file; with
                    // no slash, lastIndexOf gives -1 and the whole path is used.
                    bdImgName = resultPath.substring(resultPath.lastIndexOf("/") + 1);
                } catch (Exception e) {

                }
                fileUploader.addFilePart("file", bdImgName, "image/" + finalSuffix, file);
                fileUploader.addFormField("type", "image");
                fileUploader.addFormField("file_from", "app_order");
                fileUploader.addHeaders(ApiHelperGateway.getHeaders("multipart/form-data"));
                String cookie = getCookie(url);
                if (!TextUtils.isEmpty(cookie)) {
                    fileUploader.setCookie(cookie);
                }
                // The type token makes the uploader parse the body as a UniApiResultGateway of
                // UploadImgModel, which onSuccess casts back.
                Type type = new TypeToken<UniApiResultGateway<UploadImgModel>>() {
                }.getType();
                fileUploader.setResponseType(type);
                fileUploader.setRequestCallback(new ObjRequester.RequestCallback() {
                    @Override
                    public void onFailed(String error) {
                        callback.onFailed(error);
                        try {
                            file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        UniApiResultGateway<UploadImgModel> result = (UniApiResultGateway<UploadImgModel>) object;
                        // A null response reports a fixed service error, an unsuccessful one
                        // reports its own message, and only a successful one passes its data on,
                        // which may itself be null.
                        if (object == null || !result.isSuccess()) {
                            if (result != null) {
                                callback.onFailed(result.getMsg());
                            } else {
                                callback.onFailed("服务异常");
                            }
                        } else {
                            callback.onSuccess(result.getData());
                        }
                        // The compressed copy is removed after any response, so a retry compresses
                        // the source again.
                        try {
                            file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                fileUploader.execute();
            }
        });
        return fileUploader;
    }


}
