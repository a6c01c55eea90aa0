/*
 * Uploads one file, with optional form fields, as a multipart POST on a shared OkHttpClient.
 * upload wraps the file in a ProgressRequestBody, adds the gateway headers and a Cookie header
 * from the account, then sends the call asynchronously. The response callback sorts each outcome
 * into success or error and posts it to the main thread. A response counts as success only when it
 * is 2xx, has a non-empty JSON body and that body's status is 0. Progress callbacks are not
 * posted: they run on the thread that writes the request body.
 */
package com.baidu.newbridge.utils.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.newbridge.net.ApiHelperGateway;
import com.baidu.newbridge.utils.user.AccountUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * OKHttp 文件上传工具类，支持单文件及额外参数，支持进度回调
 */
public class OkHttpUpload {
    /**
     * Created lazily by getInstance; the constructor is public, so other instances with their own
     * clients can also exist.
     */
    public static OkHttpUpload instance;

    public OkHttpUpload() {
        // Connect, read and write timeouts are each 30 seconds.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized so that two threads calling it for the first time still create a single shared
     * instance.
     */
    public static synchronized OkHttpUpload getInstance() {
        if (instance == null) {
            instance = new OkHttpUpload();
        }
        return instance;
    }

    public OkHttpClient client;

    /**
     * 上传回调
     */
    public interface UploadListener {
        // 进度回调
        void onProgress(long total, long progress, float percent);

        // 上传成功
        void onSuccess(String response);

        // 上传失败
        void onError(int code, String msg);
    }

    /**
     * 为请求添加Cookie
     */
    public final void addCookies(Request.Builder builder) {
        try {
            List<Cookie> cookies = AccountUtils.getInstance().getCookies();
            // A null or empty cookie list adds no Cookie header at all.
            if (cookies != null && !cookies.isEmpty()) {
                StringBuilder cookieHeader = new StringBuilder();
                for (int i = 0; i < cookies.size(); i++) {
                    if (i > 0) {
                        cookieHeader.append("; ");
                    }
                    Cookie cookie = cookies.get(i);
                    // Only name and value are sent, joined with "; ", so cookies a=1 and b=2 give
                    // "a=1; b=2".
                    cookieHeader.append(cookie.name())
                            .append("=")
                            .append(cookie.value());
                }
                builder.addHeader("Cookie", cookieHeader.toString());
            }
        } catch (Exception e) {
            // 添加Cookie失败时不影响上传，只记录错误
            e.printStackTrace();
        }
    }

    /**
     * 在主线程中调用错误回调
     *
     * @param listener 监听接口
     * @param code 错误码
     * @param msg 错误信息
     */
    public final void postErrorOnMain(UploadListener listener, int code, String msg) {
        // A new main-looper Handler is made per call; the null check on listener runs on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(code, msg);
            }
        });
    }

    /**
     * 在主线程中调用成功回调
     *
     * @param listener 监听接口
     * @param response 响应结果
     */
    public final void postSuccessOnMain(UploadListener listener, String response) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onSuccess(response);
            }
        });
    }

    /**
     * 单文件上传
     *
     * @param url                 上传地址
     * @param file                文件
     * @param params              额外表单参数
     * @param fileType            文件类型字段名（如 image、file...），可为 null 使用默认 "file"
     * @param customFileName      自定义文件名（如 xxx.jpg），可为 null 使用原始文件名
     * @param listener 回调监听接口
     */
    public Call upload(String url, File file, Map<String, String> params, String fileType, String customFileName, final UploadListener listener) {
        // 处理文件类型字段名
        String fieldName = (fileType != null) ? fileType : "file";
        
        // 处理文件名，如果没有自定义文件名则使用原始文件名
        String fileName = (customFileName != null) ? customFileName : file.getName();
        
        // 创建MultipartBody
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // 包装ProgressRequestBody做进度回调，支持文件类型
        ProgressRequestBody fileBody = new ProgressRequestBody(file, getMimeType(fileName), new ProgressRequestBody.ProgressListener() {
            // Runs on the thread that writes the request body, not the main thread, so the
            // listener must switch threads before touching views.
            @Override
            public void onProgress(long total, long current, float percent) {
                if (listener != null) {
                    listener.onProgress(total, current, percent);
                }
            }
        });
        // The chosen file name is used both as the part's filename and for the MIME lookup, so
        // customFileName "a.jpg" on "tmp.dat" gives image/jpeg.
        builder.addFormDataPart(fieldName, fileName, fileBody);

        // 添加额外参数
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        MultipartBody requestBody = builder.build();

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(requestBody);

        // 添加网关header（排除Content-Type）
        Map<String, String> headers = ApiHelperGateway.getHeaders("multipart/form-data");
        // Content-Type is skipped because the multipart body supplies its own value with the
        // boundary.
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // 不添加Content-Type
                if (!"Content-Type".equals(entry.getKey())) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }

        // 自动添加Cookie
        addCookies(requestBuilder);

        Request request = requestBuilder.build();

        // The Call is returned so the caller can cancel it; cancelling ends in onFailure and
        // reports the network-unavailable error.
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            // Every IOException, including one caused by cancelling, is reported with code -1.
            @Override
            public void onFailure(Call call, IOException e) {
                // 失败回调,统一处理
                postErrorOnMain(listener, -1, "当前网络不可用！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // With a null listener the response is not examined at all.
                if (listener != null) {
                    if (response.isSuccessful()) {
                        String responseStr = response.body() != null ?
                                response.body().string() : "";
                        // 请求成功，判断业务返回码
                        if (!TextUtils.isEmpty(responseStr)) {
                            try {
                                JSONObject object = new JSONObject(responseStr);
                                // optInt returns 0 when status is missing, so {"msg":"ok"} counts
                                // as success, while {"status":2,"msg":"x"} gives onError(2, "x").
                                int status = object.optInt("status");
                                if (status == 0) {
                                    postSuccessOnMain(listener, responseStr);
                                } else {
                                    // 业务失败回调
                                    postErrorOnMain(listener, status, object.optString("msg"));
                                }
                            } catch (Exception e) {
                                // 解析失败，算作失败
                                postErrorOnMain(listener, -1, "上传失败");
                            }
                        } else {
                            // 返回内容异常，算作失败
                            postErrorOnMain(listener, -1, "上传失败");
                        }
                    } else {
                        // 请求失败，算作失败
                        postErrorOnMain(listener, -1, "上传失败");
                    }
                }
            }
        });
        // Returns at once; the result comes only through the listener.
        return call;
    }

    /**
     * 简单的MimeType映射，可根据需要拓展
     */
    public final String getMimeType(String fileName) {
        if (fileName == null) return "application/octet-stream";
        // With no dot, lastIndexOf gives -1, so the whole name is used: "README" maps to
        // octet-stream, "photo.JPG" to image/jpeg and "a.tar.gz" by "gz" to octet-stream.
        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
        switch (suffix) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "bmp":
                return "image/bmp";
            case "webp":
                return "image/webp";
            case "pdf":
                return "application/pdf";
            case "doc":
                return "application/msword";
            case "docx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "xls":
                return "application/vnd.ms-excel";
            case "xlsx":
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case "txt":
                return "text/plain";
            case "rar":
                return "application/x-rar-compressed";
            case "zip":
                return "application/zip";
            case "mp4":
                return "video/mp4";
            case "avi":
                return "video/x-msvideo";
            case "mov":
                return "video/quicktime";
            case "3gp":
                return "video/3gpp";
            case "mp3":
                return "audio/mpeg";
            case "wav":
                return "audio/wav";
            default:
                return "application/octet-stream";
        }
    }
}
