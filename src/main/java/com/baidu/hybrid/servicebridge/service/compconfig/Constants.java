/*
 * Adds the compconfig service name and its local-value action codes to the codes inherited from
 * the config constants.
 */
package com.baidu.hybrid.servicebridge.service.compconfig;

class Constants extends com.baidu.hybrid.servicebridge.service.config.Constants {

    public static final String SERVICE_NAME = "compconfig";
    public static final int ACTION_CODE_GET_ALL_LOCAL_VALUE = 1500;
    /**
     * 更新本地参数
     */
    public static final int ACTION_CODE_UPDATE_LOCAL_VALUE = 107;

    public Constants() {}
}
