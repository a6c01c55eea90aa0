/*
 * Fetches a URL with a new OkHttp client and writes the response body to a local file, creating
 * the parent directory first. It returns true only after the whole body is written and the file
 * closed. It returns false for an empty URL, an unsuccessful response, or any exception during the
 * attempt; the exception is printed, not thrown.
 */
package com.baidu.ultranet.dynamic.update;

import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.baidu.ultranet.utils.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turbo Lib下载器
 */
public final class TurboLibDownloader {
    /**
     * 下载Turbo Lib
     * @param url Turbo Lib下载链接
     * @param file 下载内容保存位置
     * @return {@code true} 下载成功
     * 		{@code false} 下载失败
     * @throws IOException
     */
    public final static boolean download(String url, File file) throws IOException {
        boolean success = false;
        InputStream bodyIns = null;
        FileOutputStream os = null;
        ResponseBody body = null;

        if (TextUtils.isEmpty(url)) {
            return success;
        }

        try {
            // desired path of downloaded file must be reachable
            File parent = file.getParentFile();

            // A plain file occupying the parent path is removed so that mkdirs can create the
            // directory.
            if (parent != null) {
                if (parent.exists() && parent.isFile())	{
                    parent.delete();
                }

                parent.mkdirs();
            }

            // 构造请求
            final Request request = new Request.Builder().o(url).l(0).h();

            // 发起并执行请求
            final Response response = new OkHttpClient().s(request).execute();
            body = response.k();
            // An unsuccessful status returns false before anything is written; the finally block
            // still closes body.
            if (!response.isSuccessful()) {
                return success;
            }

            // 存储到本地
            os = new FileOutputStream(file);
            bodyIns = body.byteStream();
            StreamUtils.copy(bodyIns, os);
            // Flush and close happen before success is set, so an error while writing the last
            // bytes makes the method return false.
            os.flush();
            os.close();
            success = true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            StreamUtils.closeQuietly(os);
            StreamUtils.closeQuietly(body);
        }

        return success;
    }

}
