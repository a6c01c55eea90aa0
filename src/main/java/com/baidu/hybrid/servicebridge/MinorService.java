/*
 * Secondary-process service given a factory for its remote interface, and told when a new proxy
 * arrives.
 */
package com.baidu.hybrid.servicebridge;

import android.os.IInterface;

public interface MinorService<T extends IInterface> {
    void bind(RemoteServiceFactory<T> remoteServiceFactory);

    void onRebind();

    Class<T> getRemoteServiceClass();

}
