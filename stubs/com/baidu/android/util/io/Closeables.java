// Stand-in for com.baidu.android.util.io.Closeables (the maker's Android utility library, not in the tree): only the members the tree uses.
package com.baidu.android.util.io;

import java.io.Closeable;
import java.io.IOException;

public final class Closeables {
    private Closeables() {
    }

    /** Closes the given object, if any, and ignores the failure of closing it. */
    public static void closeSafely(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing left to do with a stream that fails to close
        }
    }
}
