/*
 * Collects the host app's settings for the hybrid layer into one object made by the nested
 * Builder. The Builder holds the defaults: ONLINE environment, the "AipurchaseAndroid" user agent
 * and page redirect checks off. Each setter stores one value and returns the same Builder for
 * chaining, and build() copies every field into a new HybridConfiguration. The browser kernel sid
 * is the exception: build() writes it to a static field shared by the whole process, which
 * getBrowserKernelSid() reads.
 */
package com.baidu.hybrid;

import android.app.Application;

import com.baidu.hybrid.common.EnvType;
import com.baidu.schema.SchemaConfiguration;

public class HybridConfiguration {

    public String appKey;
    public String channel;
    public String cuid;
    public EnvType envType;
    public String addtionalJsb;
    public String scheme;
    /**
     * This field has its own false default, but build() always overwrites it with the Builder's
     * value, which also starts as false.
     */
    public boolean enableBdWebcore = false;
    public Application application;
    public String webviewUserAgent;
    public boolean enableDebug;
    public boolean remapNuomiCity;
    public String selectedCitycode;
    public SchemaConfiguration schemaConfiguration;
    public boolean checkPageRedirect;

    /**
     * Returns the sid from the most recent build() in this process, or null if no configuration
     * has been built yet.
     */
    public static String getBrowserKernelSid() {
        return browserKernelSid;
    }

    private static String browserKernelSid;

    /**
     * Private, so instances come only from Builder.build().
     */
    private HybridConfiguration() {
    }

    public static class Builder {
        private String appKey;
        private String channel;
        private String cuid;
        private EnvType envType = EnvType.ONLINE;
        private String additionalJsb;
        private String scheme;
        public boolean enableBdWebcore;
        private Application application;
        /**
         * Used unless webviewUserAgent() is called; calling that with null replaces this default
         * with null.
         */
        private String webviewUserAgent = "AipurchaseAndroid";
        private boolean enableDebug;
        private boolean remapNuomiCity;
        private String selectedCitycode;
        private SchemaConfiguration schemaConfiguration;
        private boolean checkPageRedirect = false;
        private String browserKernelSid;

        /**
         * The Application is the only value taken up front; every other setting is optional and
         * keeps its default if its setter is never called.
         */
        public Builder(Application application) {
            this.application = application;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * Kept in the Builder only; it reaches the static HybridConfiguration field when build()
         * runs, so calling this after build() does not change the shared value.
         */
        public Builder browserKernelSid(String sid) {
            browserKernelSid = sid;
            return this;
        }

        public Builder scheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder cuid(String cuid) {
            this.cuid = cuid;
            return this;
        }

        public Builder envType(EnvType envType) {
            this.envType = envType;
            return this;
        }

        public Builder enableBdWebcore(boolean flag) {
            this.enableBdWebcore = flag;
            return this;
        }

        public Builder additionalJsbAssetPath(String asset) {
            this.additionalJsb = asset;
            return this;
        }

        public Builder webviewUserAgent(String userAgent) {
            this.webviewUserAgent = userAgent;
            return this;
        }

        /**
         * enableDebug and remapNuomiCity can only be switched on; a Builder offers no way to turn
         * them back off.
         */
        public Builder enableDebug() {
            this.enableDebug = true;
            return this;
        }

        public Builder remapNuomiCity() {
            this.remapNuomiCity = true;
            return this;
        }

        public Builder selectedCitycode(String citycode) {
            this.selectedCitycode = citycode;
            return this;
        }

        /**
         * Each call creates a new configuration, so one Builder can produce several; object fields
         * such as schemaConfiguration are assigned by reference.
         */
        public HybridConfiguration build() {
            HybridConfiguration hybridConfiguration = new HybridConfiguration();
            hybridConfiguration.appKey = appKey;
            hybridConfiguration.application = application;
            hybridConfiguration.channel = channel;
            hybridConfiguration.cuid = cuid;
            hybridConfiguration.scheme = scheme;
            hybridConfiguration.envType = envType;
            hybridConfiguration.webviewUserAgent = webviewUserAgent;
            hybridConfiguration.enableDebug = enableDebug;
            hybridConfiguration.remapNuomiCity = remapNuomiCity;
            hybridConfiguration.selectedCitycode = selectedCitycode;
            hybridConfiguration.schemaConfiguration = schemaConfiguration;
            hybridConfiguration.checkPageRedirect = checkPageRedirect;
            hybridConfiguration.enableBdWebcore = enableBdWebcore;
            hybridConfiguration.addtionalJsb = additionalJsb;
            // Runs on every build(), so building a second configuration whose Builder never set
            // the sid resets the shared value to null, and earlier configurations see that too.
            HybridConfiguration.browserKernelSid = browserKernelSid;
            return hybridConfiguration;
        }

        public Builder schemaConfiguration(SchemaConfiguration schemaConfiguration) {
            this.schemaConfiguration = schemaConfiguration;
            return this;
        }

        public Builder checkPageRedirect(boolean checkPageRedirect) {
            this.checkPageRedirect = checkPageRedirect;
            return this;
        }
    }
}
