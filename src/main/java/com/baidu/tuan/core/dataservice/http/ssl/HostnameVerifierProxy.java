/*
 * Wraps a javax HostnameVerifier. Each verify call goes to the delegate, or to a shared
 * BrowserCompatHostnameVerifier when the delegate is null. Two proxies are equal when their
 * delegates are equal, which includes both being null.
 */
package com.baidu.tuan.core.dataservice.http.ssl;


import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;

public class HostnameVerifierProxy implements HostnameVerifier {
    /**
     * Created once for the class and shared by every proxy built with a null delegate.
     */
    private static final HostnameVerifier DEFAULT_VERIFIER = new BrowserCompatHostnameVerifier();

    public final HostnameVerifier delegate;

    public HostnameVerifierProxy(HostnameVerifier delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (obj instanceof HostnameVerifierProxy) {
            HostnameVerifierProxy proxy = (HostnameVerifierProxy) obj;
            // Objects.equals treats two null delegates as equal, matching the fallback that both
            // would use.
            return java.util.Objects.equals(delegate, proxy.delegate);
        } else {
            return false;
        }
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        return delegate != null ? delegate.verify(host, session) : DEFAULT_VERIFIER.verify(host, session);
    }
}
