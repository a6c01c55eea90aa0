/*
 * Wraps another hostname verifier so a TLS session reached through a proxied address can be
 * checked against real host names. resolveHosts asks the DNSProxyManager singleton which hosts map
 * to the given name, and verify runs the inherited check against each of them, using the given
 * name itself only when no hosts are known.
 */
package com.baidu.tuan.core.dataservice.http.impl.okhttp;

import com.baidu.tuan.core.dataservice.http.ssl.HostnameVerifierProxy;
import com.baidu.tuan.core.util.DNSProxyManager;

import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class DNSProxyCompatHostnameVerifier extends HostnameVerifierProxy {

    public DNSProxyCompatHostnameVerifier(HostnameVerifier hostnameVerifier) {
        super(hostnameVerifier);
    }

    public final Set<String> resolveHosts(String hostname) {
        DNSProxyManager manager = DNSProxyManager.getInstance();
        return manager != null ? manager.getHostsByIP(hostname) : null;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (this == o)
            return true;
        if (o instanceof DNSProxyCompatHostnameVerifier)
            return super.equals(o);
        return false;
    }

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        // A non-empty set replaces the given name entirely. If no listed host passes, the session
        // is rejected without ever checking the name that was passed in.
        Set<String> validHosts = resolveHosts(s);
        if (validHosts != null && validHosts.size() > 0) {
            for (String host : validHosts) {
                if (super.verify(host, sslSession))
                    return true;
            }
            return false;
        } else {
            return super.verify(s, sslSession);
        }
    }
}
