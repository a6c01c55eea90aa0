/*
 * X509 trust manager that wraps the first manager from the default TrustManagerFactory for the
 * given KeyStore; null selects the system default store. Client checks and issuer lists go
 * straight to that delegate. For server chains it first checks the validity period of a
 * single-certificate chain, and it rewraps delegate failures on longer or null chains.
 */
package com.baidu.commonkit.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * This X509 Trust Manager will check server trust for self signed certificate
 */
public class EasyX509TrustManager implements X509TrustManager {

    private X509TrustManager delegate = null;

    public EasyX509TrustManager(KeyStore store) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(store);
        TrustManager[] managers = factory.getTrustManagers();
        // An empty array is reported as NoSuchAlgorithmException so the failure leaves through the
        // constructor's declared exceptions.
        if (managers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        // The cast throws ClassCastException if the first manager is not an X509TrustManager.
        this.delegate = (X509TrustManager) managers[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] certificates,
                                   String authType) throws CertificateException {
        delegate.checkClientTrusted(certificates, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] certificates,
                                   String authType) throws CertificateException {
        // Example: a one-certificate chain whose notAfter has passed throws
        // CertificateExpiredException before the delegate runs; a two-certificate chain goes
        // straight to the delegate.
        if ((certificates != null) && (certificates.length == 1)) {
            certificates[0].checkValidity();
            delegate.checkServerTrusted(certificates, authType);
        } else {
            try {
                delegate.checkServerTrusted(certificates, authType);
            } catch (CertificateException e) {
                // Wrapping keeps the delegate's exception as the cause, but the thrown type is
                // plain CertificateException even when the delegate threw a subclass.
                throw new CertificateException(e);
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }

}
