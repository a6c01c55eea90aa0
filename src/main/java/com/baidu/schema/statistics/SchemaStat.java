/*
 * Collects the outcome of a schema update run, such as success flags, durations, checksums and
 * error text, and reports it as one analytics event. SchemeUpdateBuild gathers values through
 * chained setters, and build copies them into a new SchemaStat. reportUpdate passes the output of
 * buildParams to the statistics service from SchemaAPI. buildParams keeps only the values that
 * were set and packs them into a single JSON string.
 */
package com.baidu.schema.statistics;

import android.text.TextUtils;

import com.baidu.schema.SchemaAPI;
import com.baidu.tuan.core.statisticsservice.StatisticsService;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SchemaStat {
    public String success;
    public long runloop;
    public String increamental;
    public String sourceMatch;
    public String downloadSuccess;
    public long downloadRunloop;
    public String downloadMD5;
    public long mergeRunloop;
    public String unzipSuccess;
    public String unzipMD5;
    public long unzipRunloop;
    public String errorInfo;
    public String originUpdateInfo;


    /**
     * Sends nothing when SchemaAPI has no statistics service. Otherwise it logs the event under
     * the schemaRedirectUpdate name, with a parameter map built fresh on each call.
     */
    public void reportUpdate() {
        StatisticsService statisticsService = SchemaAPI.getStatisticsService();
        if (statisticsService != null) {
            statisticsService.onEventNALog("schemaRedirectUpdate", "schemaRedirectUpdate", null, buildParams());
        }
    }

    /**
     * Returns a map with one key, ComExtraParams, whose value is a JSON object string of the
     * filled fields. A field counts as unset when its string is null or empty or its long is zero,
     * so a measured duration of exactly 0 is dropped too. Example: success "1", runloop 350 and
     * everything else unset give {"success":"1","runloop":350}, though HashMap iteration can
     * change the key order.
     */
    public final Map<String, Object> buildParams() {
        final Map<String, Object> map = new HashMap<String, Object>();
        final Map<String, Object> extraMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(success)) {
            extraMap.put("success", success);
        }
        // Longs use zero as the unset marker, while strings use TextUtils.isEmpty, which treats
        // null and the empty string alike.
        if (runloop != 0) {
            extraMap.put("runloop", runloop);
        }
        if (!TextUtils.isEmpty(increamental)) {
            extraMap.put("increamental", increamental);
        }
        if (!TextUtils.isEmpty(sourceMatch)) {
            extraMap.put("sourceMatch", sourceMatch);
        }
        if (!TextUtils.isEmpty(downloadSuccess)) {
            extraMap.put("downloadSuccess", downloadSuccess);
        }
        if (downloadRunloop != 0) {
            extraMap.put("downloadRunloop", downloadRunloop);
        }
        if (!TextUtils.isEmpty(downloadMD5)) {
            extraMap.put("downloadMD5", downloadMD5);
        }
        if (mergeRunloop != 0) {
            extraMap.put("mergeRunloop", mergeRunloop);
        }
        if (!TextUtils.isEmpty(unzipSuccess)) {
            extraMap.put("unzipSuccess", unzipSuccess);
        }
        if (!TextUtils.isEmpty(unzipMD5)) {
            extraMap.put("unzipMD5", unzipMD5);
        }
        if (unzipRunloop != 0) {
            extraMap.put("unzipRunloop", unzipRunloop);
        }
        if (!TextUtils.isEmpty(errorInfo)) {
            extraMap.put("errorInfo", errorInfo);
        }
        if (!TextUtils.isEmpty(originUpdateInfo)) {
            extraMap.put("originUpdateInfo", originUpdateInfo);
        }

        // A new Gson is made on each call. With no field set, the value is the string {} rather
        // than an absent key.
        map.put("ComExtraParams", new Gson().toJson(extraMap));
        return map;
    }

    /**
     * Each setter stores its value and returns the same builder, so calls can be chained before
     * build.
     */
    public static class SchemeUpdateBuild {
        public String success;
        public long runloop;
        public String increamental;
        public String sourceMatch;
        public String downloadSuccess;
        public String downloadMd5;
        public String downloadInfo;
        public String mergeInfo;
        public long mergeRunloop;
        public String unzipSuccess;
        public String unzipMd5;
        public long unzipRunloop;
        public String errorInfo;
        public String originUpdateInfo;

        /**
         * Copies the builder's values into a new SchemaStat, mapping the Md5 spellings onto the
         * MD5 fields. downloadInfo and mergeInfo have no matching field in SchemaStat, and
         * downloadRunloop stays 0, so buildParams leaves it out.
         */
        public SchemaStat build() {
            SchemaStat update = new SchemaStat();
            update.success = success;
            update.runloop = runloop;
            update.increamental = increamental;
            update.sourceMatch = sourceMatch;
            update.downloadSuccess = downloadSuccess;
            update.downloadMD5 = downloadMd5;
            update.mergeRunloop = mergeRunloop;
            update.unzipSuccess = unzipSuccess;
            update.unzipMD5 = unzipMd5;
            update.unzipRunloop = unzipRunloop;
            update.errorInfo = errorInfo;
            update.originUpdateInfo = originUpdateInfo;
            return update;
        }

        public SchemeUpdateBuild setDownloadMd5(String downloadMd5) {
            this.downloadMd5 = downloadMd5;
            return this;
        }

        public SchemeUpdateBuild setDownloadSuccess(String downloadSuccess) {
            this.downloadSuccess = downloadSuccess;
            return this;
        }

        public SchemeUpdateBuild setErrorInfo(String errorInfo) {
            this.errorInfo = errorInfo;
            return this;
        }

        /**
         * Accepts a value but stores nothing, and returns the builder unchanged.
         */
        public SchemeUpdateBuild setIgnoredRunloop(long ignoredRunloop) {
            return this;
        }

        public SchemeUpdateBuild setIncreamental(String increamental) {
            this.increamental = increamental;
            return this;
        }

        public SchemeUpdateBuild setMergeInfo(String mergeInfo) {
            this.mergeInfo = mergeInfo;
            return this;
        }

        public SchemeUpdateBuild setMergeRunloop(long mergeRunloop) {
            this.mergeRunloop = mergeRunloop;
            return this;
        }

        public SchemeUpdateBuild setDownloadInfo(String downloadInfo) {
            this.downloadInfo = downloadInfo;
            return this;
        }

        public SchemeUpdateBuild setOriginUpdateInfo(String originUpdateInfo) {
            this.originUpdateInfo = originUpdateInfo;
            return this;
        }

        public SchemeUpdateBuild setRunloop(long runloop) {
            this.runloop = runloop;
            return this;
        }

        public SchemeUpdateBuild setSourceMatch(String sourceMatch) {
            this.sourceMatch = sourceMatch;
            return this;
        }

        public SchemeUpdateBuild setSuccess(String success) {
            this.success = success;
            return this;
        }

        public SchemeUpdateBuild setUnzipMd5(String unzipMd5) {
            this.unzipMd5 = unzipMd5;
            return this;
        }

        public SchemeUpdateBuild setUnzipRunloop(long unzipRunloop) {
            this.unzipRunloop = unzipRunloop;
            return this;
        }

        public SchemeUpdateBuild setUnzipSuccess(String unzipSuccess) {
            this.unzipSuccess = unzipSuccess;
            return this;
        }
    }

    public static class SchemeDirectBuild {

    }

    public static class SchemeOpenBuild {

    }
}
