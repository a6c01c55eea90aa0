package com.baidu.swan.apps.core.streamload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.searchbox.elasticthread.ExecutorUtilsExt;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.swan.utils.SwanAppFileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 暂态输入流，使用转输机制可多路复用
 */
public class SharedInputStream extends InputStream {

    /**
     * 注册包装流，目标流和输入回调
     *
     * @param in 目标流
     * @param cb 回调对象
     * @return 返回的输入流
     */
    public static InputStream wrap(InputStream in, TypedCallback<InputStream> cb) {
        // The returned stream's reads also feed cb on a background serial task. A null cb gives a
        // plain pass-through wrapper.
        return new InputStreamImpl(in, cb);
    }

    /**
     * 暂态输入流实现（转输）
     */
    public static class InputStreamImpl extends SharedInputStream {

        /**
         * 被包装的真实流
         */
        public final InputStream source;

        /**
         * 转输管道配置
         */
        @Nullable
        public List<StreamPipeLine> pipeLines;

        /**
         * Ctor.
         *
         * @param in 被包装的真实流
         * @param cb 转输回调
         */
        public InputStreamImpl(InputStream in, TypedCallback<InputStream> cb) {
            this.source = in;

            // 有回调代表要启用转输机制
            if (cb != null) {
                // pipeLines stays null when there is no callback. readAndTee and closePipes both
                // treat null as "no tee".
                pipeLines = new ArrayList<>(1); // 一般情况下只有一路转输
                StreamPipeLine pipeLine = new StreamPipeLine(cb);
                pipeLines.add(pipeLine);

                // 执行并发回调
                postSerial(pipeLine, toString());
            }
        }

        @Override
        public void close() throws IOException {
            try {
                // Any unread rest of the source is still fed to the pipes, so each callback
                // receives the whole content before it sees end-of-stream.
                if (pipeLines != null) {
                    byte[] rest = new byte[8192];
                    while (readAndTee(rest, 0, rest.length) != -1) {
                        // keep feeding the pipes until the source ends
                    }
                }
            } finally {
                // Closing the source before the pipes means no further tee writes can come from it.
                this.source.close();
                closePipes();
            }
        }

        /**
         * 关闭全部管道
         *
         * @throws IOException 管道操作出错
         */
        public void closePipes() throws IOException {
            if (pipeLines == null) {
                return;
            }

            // Closing the write end gives the reading callback end-of-stream, so its read loop
            // ends. Without this, the worker would wait on the pipe forever.
            for (StreamPipeLine p : pipeLines) {
                // 关闭输出管道才可触发回调退出，输入管道在自己的workerThread里关
                p.pipeOut.close();
            }
        }

        /**
         * 功能同read()一样，区别在于如果被转输则会分送数据
         *
         * @param buf 缓冲区
         * @param offset 偏移（写入）
         * @param len 读多少字节
         * @return read result
         */
        public int readAndTee(byte[] buf, int offset, int len) throws IOException {
            int got = this.source.read(buf, offset, len);
            if (this.pipeLines == null) {  // 无转输机制
                return got;

            } else if (got == -1) {  // got == -1 代表读到流尾
                // At end of source, the pipes are closed so each callback sees the same
                // end-of-stream as the caller. Closing again later in close() has no further
                // effect.
                closePipes();

            } else {
                // 数据分送给各个转输管道
                for (StreamPipeLine p : pipeLines) {
                    // Only the got bytes actually read are forwarded, starting at offset. A
                    // PipedOutputStream write blocks when the pipe buffer is full, so the caller's
                    // read waits until the callback drains it.
                    p.pipeOut.write(buf, offset, got);
                }
            }

            return got;
        }

        /**
         * Reads up to len bytes of data from the input stream into
         * an array of bytes.  An attempt is made to read as many as
         * <code>len</code> bytes, but a smaller number may be read.
         * The number of bytes actually read is returned as an integer.
         *
         * <p> This method blocks until input data is available, end of file is
         * detected, or an exception is thrown.
         *
         * @param b the buffer into which the data is read.
         * @param off the start offset in array <code>b</code>
         * the data is written.
         * @param len the maximum number of bytes to read.
         * @return the total number of bytes read into the buffer, or
         * <code>-1</code> if there is no more data because the end of
         * the stream has been reached.
         * @throws IOException If the first byte cannot be read for any reason
         * other than the end of the file, if the input stream has been closed, or
         * if some other I/O error occurs.
         * @throws NullPointerException If <code>b</code> is <code>null</code>.
         * @throws IndexOutOfBoundsException If <code>off</code> is negative,
         * <code>len</code> is negative, or <code>len</code> is greater than
         * <code>b.length - off</code>
         * @see InputStream#read()
         */
        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            // A zero-length read returns 0 without touching the source or the pipes, as the
            // InputStream contract requires.
            if (len == 0) {
                return 0;

            } else {
                return readAndTee(b, off, len);
            }
        }
    }

    /**
     * 转输管道类
     */
    public static final class StreamPipeLine implements Runnable {

        public final transient TypedCallback<InputStream> callback;
        public final transient PipedInputStream pipeIn;
        public final transient PipedOutputStream pipeOut;

        /**
         * Ctor.
         * @param cb 回调
         */
        public StreamPipeLine(@NonNull TypedCallback<InputStream> cb) {
            this.callback = cb;
            this.pipeIn = new PipedInputStream();
            this.pipeOut = new PipedOutputStream();
            try {
                // A fresh pair cannot already be connected, so an IOException here is unexpected
                // and is rethrown unchecked.
                this.pipeIn.connect(pipeOut);  // 管道转输关键配置
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Runs on the serial executor thread and owns the read end of the pipe.
         */
        @Override
        public void run() {
            try {
                this.callback.onCallback(this.pipeIn);
            } finally {
                // Both ends are closed in finally, so the pipe is released even if the callback
                // throws.
                SwanAppFileUtils.closeSafely(this.pipeOut);
                SwanAppFileUtils.closeSafely(this.pipeIn);
            }
        }
    }

    /**
     * 用于read()实现的读取缓冲区
     */
    public byte[] readBuffer = null;

    /**
     * 发起串行任务
     *
     * @param r 任务
     * @param tag 任务标签
     */
    public void postSerial(@NonNull Runnable r, @NonNull String tag) {
        ExecutorUtilsExt.postOnSerial(r, tag);
    }

    /**
     * Reads the next byte of data from the input stream. The value byte is
     * returned as an <code>int</code> in the range <code>0</code> to
     * <code>255</code>. If no byte is available because the end of the stream
     * has been reached, the value <code>-1</code> is returned. This method
     * blocks until input data is available, the end of the stream is detected,
     * or an exception is thrown.
     *
     * @return the next byte of data, or <code>-1</code> if the end of the
     * stream is reached.
     * @throws IOException if an I/O error occurs.
     */
    @Override
    public int read() throws IOException {
        // The one-byte buffer is made once and reused by every read() on this instance.
        if (readBuffer == null) {
            readBuffer = new byte[1];
        }

        if (read(readBuffer) == 1) {
            // & 0xff maps the signed byte into 0..255. For example, byte -1 becomes 255, so only a
            // real end of stream yields -1.
            return readBuffer[0] & 0xff;
        }

        return -1;
    }
}
