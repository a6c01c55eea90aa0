/*
 * Looks up the active network through ConnectivityManager on every query, with nothing cached. It
 * gives a short label for the connection and the proxy to use. On any network but Wi-Fi, the JVM
 * properties http.proxyHost and http.proxyPort supply that proxy, either as an Apache HttpHost or
 * as a java.net.Proxy.
 */
package com.baidu.tuan.core.dataservice.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpHost;

import java.net.InetSocketAddress;
import java.net.Proxy;

/** The device's current network, and the proxy that a WAP connection needs (none on Wi-Fi). */
public class NetworkInfoHelper {
    private final Context context;

    public NetworkInfoHelper(Context context) {
        // Keeps the application context when there is one, so the helper does not hold a
        // shorter-lived context; with a null context every query answers unknown or null.
        this.context = context == null ? null : context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    private NetworkInfo activeNetwork() {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** "wifi", "mobile(&lt;subtype&gt;)" or "unknown". */
    public String getNetworkInfo() {
        NetworkInfo info = activeNetwork();
        // A network that exists but is not connected also counts as unknown.
        if (info == null || !info.isConnected()) {
            return "unknown";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String sub = info.getSubtypeName();
        // For example, a mobile network whose subtype name is LTE gives mobile(LTE), and an empty
        // subtype gives plain mobile.
        return "mobile" + (sub == null || sub.isEmpty() ? "" : "(" + sub + ")");
    }

    /** The system proxy of the current mobile network, null on Wi-Fi or when none is set. */
    public HttpHost getProxy() {
        NetworkInfo info = activeNetwork();
        // Only Wi-Fi or no active network skip the proxy; a disconnected mobile network still
        // reads the properties.
        if (info == null || info.getType() == ConnectivityManager.TYPE_WIFI) {
            return null;
        }
        String host = System.getProperty("http.proxyHost");
        if (host == null || host.isEmpty()) {
            return null;
        }
        int port = 80;
        try {
            // A missing port property defaults to 80, and an unparsable one leaves port at 80.
            port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
        } catch (NumberFormatException ignored) {
        }
        return new HttpHost(host, port);
    }

    public HttpHost getWapCompatProxyHttpHost() {
        return getProxy();
    }

    public Proxy getWapCompatProxy() {
        HttpHost host = getProxy();
        // The InetSocketAddress constructor tries to resolve the host name at this point.
        return host == null ? null : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host.getHostName(), host.getPort()));
    }
}
