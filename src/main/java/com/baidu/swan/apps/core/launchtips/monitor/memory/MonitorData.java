package com.baidu.swan.apps.core.launchtips.monitor.memory;

/**
 * 性能监听数据
 *
 */
public class MonitorData {
    /**
     * timestamp
     */
    private String timestamp;
    /**
     * appId
     */
    private String appId;
    /**
     * 页面路由
     */
    private String page;
    /**
     * 异常信息
     */
    private String errorMessage;
    /**
     * cpu使用率
     */
    private String cpuUsage;
    /**
     * pss
     */
    private String pss;
    /**
     * avail_mem
     */
    private String availMem;

    /**
     * getAppId
     *
     * @return app id
     */
    public String getAppId() {
        // Null for any sample built without setAppId; the launch sample is built that way.
        return appId;
    }

    /**
     * getPage
     *
     * @return page
     */
    public String getPage() {
        return page;
    }

    /**
     * getPss
     *
     * @return pss
     */
    public String getPss() {
        return pss;
    }

    /**
     * getAvailMem
     *
     * @return available memory
     */
    public String getAvailMem() {
        return availMem;
    }

    /**
     * getTimestamp
     *
     * @return timestamp
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * getErrorMessage
     *
     * @return error message
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * getCpuUsage
     *
     * @return cpu usage
     */
    public String getCpuUsage() {
        return cpuUsage;
    }

    /**
     * 构造器
     */
    public static final class Builder {
        /**
         * type 类型:launch/navigation/close/arrive/error 等
         */
        private String type;
        /**
         * Every field stays null unless its setter is called. The monitor leaves availMem and pss
         * unset for launchDuration samples, and leaves page or errorMessage unset for most other
         * types.
         */
        private String timestamp;
        private String appId;
        private String page;
        private String errorMessage;
        private String cpuUsage;
        private String pss;
        private String availMem;

        /**
         * build
         *
         * @return data
         */
        public MonitorData build() {
            // Each call copies the builder's current values into a new object, so changing the
            // builder afterwards does not alter data already built.
            return new MonitorData(this);
        }

        /**
         * setCpuUsage
         *
         * @param cpuUsage cpu usage
         * @return builder
         */
        public Builder setCpuUsage(String cpuUsage) {
            this.cpuUsage = cpuUsage;
            return this;
        }

        /**
         * setErrorMessage
         *
         * @param errorMessage errorMessage
         * @return builder
         */
        public Builder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        /**
         * setAvailMem
         *
         * @param availMem avail memory
         * @return builder
         */
        public Builder setAvailMem(String availMem) {
            this.availMem = availMem;
            return this;
        }

        /**
         * setPss
         *
         * @param pss pss
         * @return builder
         */
        public Builder setPss(String pss) {
            this.pss = pss;
            return this;
        }

        /**
         * setPage
         *
         * @param page page
         * @return builder
         */
        public Builder setPage(String page) {
            this.page = page;
            return this;
        }

        /**
         * setAppId
         *
         * @param appId app id
         * @return builder
         */
        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * setTimestamp
         *
         * @param timestamp timestamp
         * @return builder
         */
        public Builder setTimestamp(long timestamp) {
            // The epoch-millisecond value is kept in its decimal string form, so 1234L becomes
            // "1234". The other setters store their strings as given.
            this.timestamp = String.valueOf(timestamp);
            return this;
        }

        /**
         * setType
         *
         * @param type type
         * @return builder
         */
        public Builder setType(String type) {
            this.type = type;
            return this;
        }
    }

    /**
     * Reachable only through Builder.build(). The fields are private and have no setters, so an
     * instance does not change after it is constructed.
     */
    private MonitorData(Builder builder) {
        timestamp = builder.timestamp;
        appId = builder.appId;
        cpuUsage = builder.cpuUsage;
        pss = builder.pss;
        availMem = builder.availMem;
        page = builder.page;
        errorMessage = builder.errorMessage;
    }
}
