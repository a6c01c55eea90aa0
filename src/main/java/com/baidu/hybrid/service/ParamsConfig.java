/*
 * Holds the parameter key names sent with requests. Each constant maps a readable name to a short
 * key; for example, the app version is sent as "v" and the network type as "net". S, TN and TSMCID
 * are kept under those names as they stand.
 */
package com.baidu.hybrid.service;

/**
 * Every member is a public static final String literal, so callers compile the values into their
 * own code. A changed value only takes effect in classes that are rebuilt against it.
 */
public class ParamsConfig {
    // 版本号
    public static final String APP_VERSION = "v";
    // SDK 版本号
    public static final String VERSION_SDK = "sdkversion";
    // 设备
    public static final String DEVICE = "device";
    // 操作系统
    public static final String OS = "os";
    // 设备ID
    public static final String CUID = "cuid";
    // 用户id
    public static final String TSMCID = "tsmcid";
    // 签名
    public static final String SIGN = "sign";
    // 操作标识
    public static final String S = "s";
    // 渠道
    public static final String CHANNEL = "channel";
    // 时间戳
    public static final String TIME_STAMP = "timestamp";
    // 用户登录的BDUSS
    public static final String BDUSS = "bduss";
    // 当前网络类型
    public static final String NETWORK = "net";
    // 用户登录的stoken
    public static final String STOKEN = "stoken";
    // app的id
    public static final String APP_ID = "appid";
    // 城市ID
    public static final String CITY_ID = "cityid";
    // 定位城市ID
    public static final String LOCATE_CITY_ID = "locate_city_id";
    // 网络是否能连接
    public static final String WIFI_CONN = "wifi_conn";
    // 平台
    public static final String PLATFORM = "platform";
    // 终端类型
    public static final String TERMINAL_TYPE = "terminal_type";
    // 包名
    public static final String PACKAGE_NAME = "packname";
    // 应用key
    public static final String APP_KEY = "appkey";
    // 当前网络wifi名称
    public static final String WIFI = "wifi";
    // 网络运营商名称
    public static final String TN = "tn";
    // bnjs 版本号
    public static final String VERSION_BNJS = "bnjsv";
    // 定位地址
    public static final String LOCATION = "location";

    // 屏幕宽度
    public static final String SCREEN_WIDTH = "swidth";
    // 屏幕高度
    public static final String SCREEN_HEIGHT = "sheight";
}
