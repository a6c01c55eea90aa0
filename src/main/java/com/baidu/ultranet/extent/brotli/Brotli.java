/*
 * Wraps a native Brotli decoder from the "brotli" library. Every public method first checks the
 * static loaded flag and returns a fixed value when loading failed. Callers create an instance,
 * which sets up native state, feed data through decompress, poll getResult for the decoder state,
 * and call close to release it.
 */
package com.baidu.ultranet.extent.brotli;

/**
 * Brotli解码工具包装类
 */
public class Brotli {

    public static final boolean loaded;

    static {
        boolean ok;
        try {
            System.loadLibrary("brotli");
            // loaded is true only if loadLibrary succeeds and the native check returns true; any
            // Throwable leaves it false.
            ok = sok();
        } catch (Throwable badLibrary) {
            badLibrary.printStackTrace();
            ok = false;
        }
        loaded = ok;
    }

    public static synchronized Brotli create() {
        return new Brotli();
    }

    public Brotli() {
        if (!loaded) {
            return;
        }
        doInit();
    }

    public void close() {
        if (!loaded) {
            return;
        }
        doClose();
    }

    /**
     * @param in    输入
     * @param inLen 输入长度
     * @param out   输出
     * @param need  输出可用空间
     * @return -1 --- 加载失败
     */
    public int decompress(byte[] in, int inLen, byte[] out, int need) {
        if (!loaded) {
            return -1;
        }
        return doDecompress(in, inLen, out, need);
    }

    public int getResult() {
        if (!loaded) {
            // BrotliSource treats state 0 as a decoder error, so without the library reads fail
            // with UnbrotliException.
            return 0;
        }
        return doResult();
    }

    private native int doDecompress(byte[] in, int inLen, byte[] out, int need);

    private native void doClose();

    private native void doInit();

    private native static boolean sok();

    private native int doResult();
}
