/*
 * Resolves host names for OkHttp by first asking DNSProxyManager for a mapped IP. When one exists,
 * the IP string is turned into addresses and cached. When no manager, no IP or no addresses are
 * available, lookup falls back to the system resolver.
 */
package com.baidu.tuan.core.dataservice.http.impl.okhttp;

import android.text.TextUtils;

import com.baidu.tuan.core.util.DNSProxyManager;
import okhttp3.Dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OkHttpDns implements Dns {

    public static final OkHttpDns INSTANCE = new OkHttpDns();

    /**
     * Keyed by IP, not host name, so hosts that map to the same IP share one entry. Entries are
     * never evicted.
     */
    public Map<String, List<InetAddress>> addressCache = new ConcurrentHashMap<String, List<InetAddress>>();

    public final List<InetAddress> lookupAddresses(String host) {
        DNSProxyManager manager = DNSProxyManager.getInstance();
        if (manager != null) {
            String ip = manager.getIP(host);
            if (TextUtils.isEmpty(ip)) {
                return null;
            }
            List<InetAddress> addressList = addressCache.get(ip);
            if (addressList == null) {
                try {
                    addressList = Arrays.asList(InetAddress.getAllByName(ip));
                    addressCache.put(ip, addressList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return addressList;
        }
        return null;
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        List<InetAddress> addressList = lookupAddresses(host);
        if (addressList != null) {
            return addressList;
        } else {
            return Dns.SYSTEM.lookup(host);
        }
    }

}
