/*
 * Checks a hostname that may be an IP address. The given name is looked up in DNSProxyManager's
 * IP-to-host map. When that yields hosts, each one is checked against the certificate through the
 * parent proxy. The first host that passes ends the check. If every host fails, the boolean form
 * returns false and the throwing forms rethrow the exception from the last host tried. With no
 * manager, or a null or empty set, the original hostname is checked unchanged.
 */
package com.baidu.tuan.core.dataservice.http.ssl;

import com.baidu.tuan.core.util.DNSProxyManager;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.Set;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.X509HostnameVerifier;

public class DNSProxyCompatX509HostnameVerifier extends X509HostnameVerifierProxy {
    public DNSProxyCompatX509HostnameVerifier(X509HostnameVerifier delegate) {
        super(delegate);
    }

    /**
     * Returns null when DNSProxyManager has no instance. Otherwise it returns whatever
     * getHostsByIP gives for this string, and all four verify forms treat a null or empty result
     * the same way.
     */
    public final Set<String> resolveHostsByIp(String ip) {
        DNSProxyManager manager = DNSProxyManager.getInstance();
        return manager != null ? manager.getHostsByIP(ip) : null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        // Only another instance of this class can match here; equality then rests on the parent's
        // comparison of delegates.
        if (obj instanceof DNSProxyCompatX509HostnameVerifier) {
            return super.equals(obj);
        }

        return false;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        Set<String> hosts = resolveHostsByIp(hostname);

        // A non-empty set replaces the given name entirely: the name itself is not tried against
        // the certificate.
        if (hosts != null && hosts.size() > 0) {
            for (String host : hosts) {
                // The set's iteration order decides which host is tried first, but any single
                // match returns true.
                if (super.verify(host, session)) {
                    return true;
                }
            }

            return false;
        } else {
            return super.verify(hostname, session);
        }
    }

    @Override
    public void verify(String hostname, SSLSocket sslSocket) throws IOException {
        Set<String> hosts = resolveHostsByIp(hostname);

        if (hosts != null && hosts.size() > 0) {
            IOException cached = null;

            for (String host : hosts) {
                try {
                    super.verify(host, sslSocket);
                    return;
                } catch (IOException e) {
                    // Keeps only the latest failure and drops earlier ones, so the thrown
                    // exception belongs to the last host tried.
                    cached = e;
                }
            }

            // The set is non-empty and each pass either returns or stores an exception, so cached
            // is non-null whenever this point is reached.
            if (cached != null) {
                throw cached;
            }
        } else {
            super.verify(hostname, sslSocket);
        }
    }

    @Override
    public void verify(String hostname, X509Certificate sslSocket) throws SSLException {
        Set<String> hosts = resolveHostsByIp(hostname);

        // Same resolve-then-try pattern as the socket form, with SSLException in place of
        // IOException.
        if (hosts != null && hosts.size() > 0) {
            SSLException cached = null;

            for (String host : hosts) {
                try {
                    super.verify(host, sslSocket);
                    return;
                } catch (SSLException e) {
                    cached = e;
                }
            }

            if (cached != null) {
                throw cached;
            }
        } else {
            super.verify(hostname, sslSocket);
        }
    }

    @Override
    public void verify(String hostname, String[] commonNames, String[] subjectAlts)
            throws SSLException {
        Set<String> hosts = resolveHostsByIp(hostname);

        // Each resolved host is checked against the same common names and subject alternative
        // names. The first one that passes without an exception wins.
        if (hosts != null && hosts.size() > 0) {
            SSLException cached = null;

            for (String host : hosts) {
                try {
                    super.verify(host, commonNames, subjectAlts);
                    return;
                } catch (SSLException e) {
                    cached = e;
                }
            }

            if (cached != null) {
                throw cached;
            }
        } else {
            super.verify(hostname, commonNames, subjectAlts);
        }
    }
}
