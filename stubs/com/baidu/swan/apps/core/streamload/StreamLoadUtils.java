// Stand-in for com.baidu.swan.apps.core.streamload.StreamLoadUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.streamload;

import java.lang.ref.SoftReference;

import java.io.InputStream;
import java.util.Map;

public class StreamLoadUtils {

    public static Object readBytes(InputStream p0) { return null;
    }

    public static Object getCachedBytes(Map<String,SoftReference<byte[]>> p0, String p1) { return null;
    }
}
