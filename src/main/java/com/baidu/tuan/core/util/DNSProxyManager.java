package com.baidu.tuan.core.util;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The table of hosts that requests reach through a fixed address instead of the system's DNS.
 * The app names none, so the proxy stays off and every host resolves normally.
 */
public class DNSProxyManager {
    private static final DNSProxyManager INSTANCE = new DNSProxyManager();

    private final Map<String, String> hostToIp = new ConcurrentHashMap<>();

    public static DNSProxyManager getInstance() {
        return INSTANCE;
    }

    public boolean isDNSProxyOpen() {
        return !hostToIp.isEmpty();
    }

    /** The address that replaces the host, or null when the host resolves normally. */
    public String getIP(String host) {
        return host == null ? null : hostToIp.get(host);
    }

    /** The host whose address is ip, or null. */
    public String getDomain(String ip) {
        for (Map.Entry<String, String> e : hostToIp.entrySet()) {
            if (e.getValue().equals(ip)) {
                return e.getKey();
            }
        }
        return null;
    }

    public Set<String> getHostsByIP(String ip) {
        Set<String> hosts = new HashSet<>();
        for (Map.Entry<String, String> e : hostToIp.entrySet()) {
            if (e.getValue().equals(ip)) {
                hosts.add(e.getKey());
            }
        }
        return hosts;
    }

    /** Drops the table, so every host resolves through the system again. */
    public void refresh() {
        hostToIp.clear();
    }
}
