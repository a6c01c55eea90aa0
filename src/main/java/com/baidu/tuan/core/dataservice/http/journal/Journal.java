/*
 * Exposes three records, byte progress, summary figures and phase timeline, through one accessor
 * each.
 */
package com.baidu.tuan.core.dataservice.http.journal;

public interface Journal {
    Progress progress();

    Summary summary();

    Timeline timeline();
}
