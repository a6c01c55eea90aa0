/*
 * Produces an input stream for one resource file by trying a shared memory cache, then the file on
 * disk, then a network tier that returns null unless a subclass overrides it. Disk streams are
 * wrapped so that a background callback gets a copy of every byte the caller reads. That callback
 * stores the whole content in the memory cache, keyed by absolute path, so later loads of the same
 * file come from memory.
 */
package com.baidu.swan.apps.core.streamload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.swan.utils.SwanAppFileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 资源文件载入器抽象
 */
abstract class FileLoader {

    /**
     * 文件资源句柄
     */
    @NonNull
    public final File sourceFile;

    /**
     * Ctor.
     *
     * @param file 资源文件句柄
     */
    public FileLoader(@NonNull File file) {
        this.sourceFile = file;
    }

    /**
     * 返回输入流，加载优先级：内存缓存 > 磁盘 > 网络
     *
     * @return {@link InputStream} or null.
     */
    @Nullable
    public InputStream getInputStream() {
        File file = this.sourceFile;
        // Each tier returns null on a miss, and that null is what moves the lookup on to the next,
        // slower tier.
        InputStream inputStream = getInputStreamFromMemory(file);
        if (inputStream != null) {
            StreamLoadMgr.logDebug("StreamFileLoader", "#getInputStream 从[内存]获取资源[成功] file=" + file);
            return inputStream;
        }

        inputStream = getInputStreamFromDisk(file);
        if (inputStream != null) {
            StreamLoadMgr.logDebug("StreamFileLoader", "#getInputStream 从[磁盘]获取资源[成功] file=" + file);
            return inputStream;
        }

        inputStream = getInputStreamFromNetwork(file);
        if (inputStream != null) {
            StreamLoadMgr.logDebug("StreamFileLoader", "#getInputStream 从[网络]获取资源[成功] file=" + file);
            return inputStream;
        }

        return null;
    }

    /**
     * 从磁盘中读取文件并封装成{@link InputStream}，如果文件不存在，函数将返回null。
     *
     * @param file 目标文件
     * @return 返回文件输入流，如果文件不存在则返回null
     */
    @Nullable
    public InputStream getInputStreamFromDisk(@NonNull final File file) {
        // Missing paths and directories are rejected here, so the disk tier misses and
        // getInputStream moves on to the network tier.
        if (!file.isFile()) {
            return null;
        }

        try {
            // Every chunk the caller reads is also written into a pipe that is handed to this
            // callback on a serial background task. Closing the wrapper drains the unread rest, so
            // the callback sees the whole file.
            return SharedInputStream.wrap(new FileInputStream(file), new TypedCallback<InputStream>() {
                @Override
                public void onCallback(InputStream in) {
                    try {
                        byte[] bytes = StreamLoadUtils.readBytes(in);
                        // Goes through cacheBytes rather than the cache directly, so a subclass
                        // override decides where the content is kept.
                        cacheBytes(file, bytes);
                    } catch (IOException e) {
                        StreamLoadMgr.logError("StreamFileLoader",
                                "#getInputStreamFromDisk 写入内存失败 file=" + file, e);
                    } finally {
                        SwanAppFileUtils.closeSafely(in);
                    }
                }
            });

        } catch (Exception e) {
            // Opening can still fail after the isFile check, for example if the file was removed
            // or is unreadable. Returning null lets the network tier be tried.
            StreamLoadMgr.logError("StreamFileLoader", "#getInputStreamFromDisk error", e);
            return null;
        }
    }

    /**
     * 从内存缓存读取并封装成{@link InputStream}，如果缓存中没有，函数将返回null。
     *
     * @param file 目标文件
     * @return 返回内存中的文件输入流，如果没有缓存则返回null
     */
    public InputStream getInputStreamFromMemory(@NonNull File file) {
        final byte[] bytes = StreamLoadMgr.getCachedBytes(file);
        // A fresh stream is made on each call, so concurrent readers each keep their own position
        // over the cached array.
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }

    /**
     * 写入内存缓存，子类可覆盖
     */
    public void cacheBytes(@NonNull File file, @NonNull byte[] bytes) {
        StreamLoadMgr.putCache(file, bytes);
    }

    /**
     * 从网络获取资源，默认不支持，返回null
     *
     * @param file 目标文件资源句柄
     * @return {@link InputStream} or null.
     */
    @Nullable
    public InputStream getInputStreamFromNetwork(@NonNull File file) {
        return null;
    }
}
