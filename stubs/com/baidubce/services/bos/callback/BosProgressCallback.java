// Stand-in for the object-storage SDK (com.baidubce, the maker's BOS client): progress of a put.
package com.baidubce.services.bos.callback;

public class BosProgressCallback<T> {
    public void onProgress(T request, long currentSize, long totalSize) {
    }
}
