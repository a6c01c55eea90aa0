/*
 * Copies diagnostics from result bundles into a request's Journal, and on the sending side writes
 * redirect URLs and string maps into bundles. applyBundle rebuilds the connection timeline from
 * per-phase costs, then calls applyNetworkInfo and applyRedirects; applyDetails calls those two on
 * their own without touching the timeline. Every method returns quietly when any of its arguments
 * is null.
 */
package com.baidu.ultranet.engine.cronet.bundle;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.ultranet.extent.log.Journal;
import com.baidu.ultranet.extent.log.Timeline;

import java.util.ArrayList;
import java.util.Map;

public final class BundleJournal {

    public static void applyBundle(Journal journal, Bundle bundle) {
        if (journal == null || bundle == null) return;

        Timeline timeline = journal.getTimeline();
        if (timeline != null) {
            long dnsCost = bundle.getLong("dns_cost", 0L);
            long connCost = bundle.getLong("conn_cost", 0L);
            long sslCost = bundle.getLong("ssl_cost", 0L);
            long sendCost = bundle.getLong("send_cost", 0L);

            // Phases are laid end to end from the start time, and each end is the next phase's
            // start. With start 1000 and costs dns 5, conn 20, ssl 30 and send 2, the ends are
            // 1005, 1025, 1055 and 1057. A missing cost reads as 0, which collapses that phase
            // onto the previous end.
            long stamp = timeline.getStartTime();
            timeline.setDnsStart(stamp);
            stamp += dnsCost;
            timeline.setDnsEnd(stamp);
            timeline.setConnectStart(stamp);
            stamp += connCost;
            timeline.setConnectEnd(stamp);
            timeline.setSslStart(stamp);
            stamp += sslCost;
            timeline.setSslEnd(stamp);
            timeline.setSendStart(stamp);
            stamp += sendCost;
            timeline.setSendEnd(stamp);
        }
        applyNetworkInfo(journal, bundle);
        applyRedirects(journal, bundle);
        journal.setHost(bundle.getString("request_route"));

        // A bundle without the total byte count records -1, not 0.
        journal.getTraffic().setResponseTotalBytes(bundle.getLong("response_total_bytes", -1L));
    }

    public static void putRedirectUrls(ArrayList<String> ips, Bundle bundle) {
        // Empty lists are not written, so the key stays absent and applyRedirects later passes
        // null to setIps.
        if (ips == null || ips.isEmpty() || bundle == null) return;

        bundle.putStringArrayList("redirect_urls", ips);
    }

    public static void putMap(Map<String, String> m, Bundle bundle) {
        if (m == null || m.isEmpty() || bundle == null) return;

        String k, v;
        // Entries become top-level keys and share the bundle's key space with entries such as
        // "result"; a pair with a null or empty key or value is skipped.
        for (Map.Entry<String, String> e : m.entrySet()) {
            k = e.getKey();
            v = e.getValue();
            if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                bundle.putString(k, v);
            }
        }
    }

    /**
     * Applies network info and redirects only; unlike applyBundle, it leaves the timeline, host
     * and traffic unchanged.
     */
    public static void applyDetails(Journal journal, Bundle bundle) {
        if (journal == null || bundle == null) return;

        applyNetworkInfo(journal, bundle);
        applyRedirects(journal, bundle);
    }

    public static void applyNetworkInfo(Journal journal, Bundle bundle) {
        if (bundle == null || journal == null) return;

        String dnsNameServer = bundle.getString("dns_name_server");
        String dnsResult = bundle.getString("dns_result");
        String dnsErrorCode = bundle.getString("dns_error_code");
        String connectionAttempts = bundle.getString("connection_attempts");
        String socketPoolInfo = bundle.getString("socket_pool_info");
        String superPipeInfo = bundle.getString("super_pipe_info");
        // Each of the six values is copied to a journal header under the same key; absent or empty
        // values are skipped, so no blank headers appear.
        if (!TextUtils.isEmpty(dnsNameServer)) {
            journal.putHeader("dns_name_server", dnsNameServer);
        }
        if (!TextUtils.isEmpty(dnsResult)) {
            journal.putHeader("dns_result", dnsResult);
        }
        if (!TextUtils.isEmpty(dnsErrorCode)) {
            journal.putHeader("dns_error_code", dnsErrorCode);
        }
        if (!TextUtils.isEmpty(connectionAttempts)) {
            journal.putHeader("connection_attempts", connectionAttempts);
        }
        if (!TextUtils.isEmpty(socketPoolInfo)) {
            journal.putHeader("socket_pool_info", socketPoolInfo);
        }
        if (!TextUtils.isEmpty(superPipeInfo)) {
            journal.putHeader("super_pipe_info", superPipeInfo);
        }
    }

    public static void applyRedirects(Journal journal, Bundle bundle) {
        if (journal == null || bundle == null) return;

        journal.setIps(bundle.getStringArrayList("redirect_urls"));
    }
}
