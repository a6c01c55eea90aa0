/*
 * Supplies the remote interface on demand; the call may return null or throw.
 */
package com.baidu.hybrid.servicebridge;

import androidx.annotation.Nullable;

public interface RemoteServiceFactory<T> {
    @Nullable
    T getRemoteService() throws Exception;
}
