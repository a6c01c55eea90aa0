/*
 * Extends the resource file loader with a network tier. When a file is missing from both memory
 * and disk, it is fetched from the app's own host by its absolute path. The response body is
 * streamed to the caller while a background callback caches the full content in memory and then
 * writes it to the same path on disk. Network loading is gated by
 * StreamLoadMgr.networkLoadEnabled, and every failure returns null rather than throwing.
 */
package com.baidu.swan.apps.core.streamload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.swan.apps.util.SwanAppThreadUtils;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.swan.pms.network.download.request.PMSGetRequestManager;
import com.baidu.swan.pms.network.download.request.ResponseBodyWrapper;
import com.baidu.swan.pms.network.download.request.ResponseWrapper;
import com.baidu.swan.utils.SwanAppFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

/**
 * Swan PMS 包文件载入器，支持从网络获取并写回磁盘
 */
class SwanPmsPkgFileLoader extends FileLoader {

    /**
     * Ctor.
     *
     * @param file 资源文件句柄
     */
    public SwanPmsPkgFileLoader(@NonNull File file) {
        super(file);
    }

    @Nullable
    @Override
    public InputStream getInputStreamFromNetwork(@NonNull final File file) {
        // While the flag is false, this tier never issues a request.
        if (!StreamLoadMgr.networkLoadEnabled) {
            return null;
        }

        // 发起网络加载
        String url = buildNetworkUrl(file);
        try {
            StreamLoadMgr.logDebug("StreamFileLoader", "SwanPmsPkg#getInputStreamFromNetwork"
                    + " [GET] url=" + url);

            ResponseWrapper response = PMSGetRequestManager.get(url, 0);
            if (response == null) {
                return null;

            } else {
                int code = response.code();
                // Accepts codes 200 through 300 inclusive: 204 or 300 pass, while 404 or 500
                // return null.
                if (code < 200 || code > 300) {  // [200, 300]
                    return null;
                }

                // check data
                ResponseBodyWrapper body = response.body();
                if (body == null) {
                    return null;
                }

                // get channel
                ReadableByteChannel channel = body.getChannel();
                if (channel == null) {
                    return null;
                }

                // wrap input stream
                return SharedInputStream.wrap(Channels.newInputStream(channel), new TypedCallback<InputStream>() {
                    @Override
                    public void onCallback(InputStream in) {
                        // The callback reads the piped copy of what the caller reads. Its data is
                        // complete only because the wrapper drains the rest of the response when
                        // it is closed.
                        try {
                            // 从真实流读入转输流管道
                            final byte[] bytes = StreamLoadUtils.readBytes(in);
                            // Stored straight into the shared cache rather than through
                            // cacheBytes, so an override of cacheBytes is not used for network
                            // content.
                            StreamLoadMgr.putCache(file, bytes);

                            // 写入磁盘文件（异步）
                            delegateWriteToFile(SwanPmsPkgFileLoader.this, file, bytes);

                        } catch (IOException e) {
                            StreamLoadMgr.logError("StreamFileLoader", "SwanPmsPkg#getInputStreamFromNetwork"
                                    + " 写入内存或文件失败 file=" + file, e);

                        } finally {
                            SwanAppFileUtils.closeSafely(in);
                        }
                    }
                });
            }

        } catch (Exception e) {
            // Any exception from the request or from opening the body is logged with the URL and
            // turned into a miss.
            StreamLoadMgr.logError("StreamFileLoader", "SwanPmsPkg#getInputStreamFromNetwork"
                    + " [error] file=" + file + " url=" + url, e);
            return null;
        }
    }

    /**
     * 用于内部委派
     */
    public static void delegateWriteToFile(SwanPmsPkgFileLoader loader, File file, byte[] bytes) {
        loader.writeToFile(file, bytes);
    }

    /**
     * 从内存中异步写入文件
     *
     * @param file 文件句柄
     * @param bytes 字节数组
     */
    public final void writeToFile(@NonNull final File file, @NonNull final byte[] bytes) {
        // The write runs on a background task and this method returns at once. An I/O failure is
        // only logged, and memory already holds the bytes.
        SwanAppThreadUtils.postOnBackground(new Runnable() {
            @Override
            public void run() {
                // The parent directories may not exist yet for a file that was only available over
                // the network.
                SwanAppFileUtils.ensureDirectoryExists(file.getParentFile());
                // FileOutputStream truncates an existing file, and try-with-resources closes it
                // even when the write fails.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    fos.write(bytes);
                    StreamLoadMgr.logDebug("StreamFileLoader", "#asyncWriteToFile 成功 dstFile=" + file);

                } catch (IOException e) {
                    StreamLoadMgr.logError("StreamFileLoader", "#asyncWriteToFile 失败 dstFile=" + file, e);
                }
            }
        }, "Swan#asyncWriteToFile", 3);
    }

    /**
     * create request url
     *
     * @param file input file
     * @return 请求 url
     */
    public final String buildNetworkUrl(File file) {
        return "http://" + StreamLoadMgr.hostAuthority + file.getAbsolutePath();
    }

    @NonNull
    @Override
    public String toString() {
        return "SwanPmsPkgFileLoader";
    }
}
