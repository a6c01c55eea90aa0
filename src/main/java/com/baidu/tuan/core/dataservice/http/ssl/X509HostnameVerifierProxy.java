/*
 * Sends all four X509HostnameVerifier checks to a delegate, or to one shared
 * BrowserCompatHostnameVerifier when the delegate is null. Subclasses can override single verify
 * forms and call super for the actual check. Equality compares delegates only.
 */
package com.baidu.tuan.core.dataservice.http.ssl;


import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

public class X509HostnameVerifierProxy implements X509HostnameVerifier {
    private static final X509HostnameVerifier DEFAULT_VERIFIER = new BrowserCompatHostnameVerifier();

    public final X509HostnameVerifier delegate;

    /**
     * Chooses the target on each call, so every verify form resolves the same way and a null
     * delegate is never called.
     */
    private X509HostnameVerifier verifier() {
        return delegate != null ? delegate : DEFAULT_VERIFIER;
    }

    public X509HostnameVerifierProxy(X509HostnameVerifier delegate) {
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

        // Accepts any subclass instance. From this side, a plain proxy and a DNS-proxy one with
        // the same delegate compare equal.
        if (obj instanceof X509HostnameVerifierProxy) {
            X509HostnameVerifierProxy proxy = (X509HostnameVerifierProxy) obj;
            return java.util.Objects.equals(delegate, proxy.delegate);
        } else {
            return false;
        }
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        // Returns the target's answer unchanged. The other three forms report failure by throwing.
        return verifier().verify(host, session);
    }

    @Override
    public void verify(String host, SSLSocket ssl) throws IOException {
        verifier().verify(host, ssl);
    }

    @Override
    public void verify(String host, X509Certificate cert) throws SSLException {
        verifier().verify(host, cert);
    }

    @Override
    public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
        verifier().verify(host, cns, subjectAlts);
    }
}
