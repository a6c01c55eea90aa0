// Stand-in for com.baidu.swan.apps.core.streamload.StreamLoadUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.streamload;

import java.lang.ref.SoftReference;

import java.io.InputStream;
import java.util.Map;

public class StreamLoadUtils {

    public static byte[] readBytes(InputStream in) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (java.io.IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    /** The bytes kept for the path, while the memory they sit in has not been reclaimed. */
    public static byte[] getCachedBytes(Map<String, SoftReference<byte[]>> cache, String path) {
        SoftReference<byte[]> ref = cache.get(path);
        return ref == null ? null : ref.get();
    }
}
