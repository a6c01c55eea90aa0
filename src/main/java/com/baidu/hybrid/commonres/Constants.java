/*
 * Holds the remote endpoints and the package directory name; COM_PRESET is the unpack location
 * relative to the app's files directory.
 */
package com.baidu.hybrid.commonres;

public class Constants {
    public static final String COMMON_RES_HOST = "http://commonres.example/dcpsserver/common/getpublicfile";
    public static final String COMMON_RES_HOST_HTTPS = "https://commonres.example/dcpsserver/common/getpublicfile";
    public static final String RES_DOWLOAD_HOST = "http://static-cdn.example/cdn/static/public";

    public static final String COMMON_RES_DIR_NAME = "__BNJSComPackage";
    public static final String COM_PRESET = "comps/" + COMMON_RES_DIR_NAME;
}
