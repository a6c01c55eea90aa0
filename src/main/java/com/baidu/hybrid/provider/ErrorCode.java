/*
 * Defines integer codes returned to scripts: 0 for success, small and negative values for general
 * failures, and larger values for specific areas. Five-digit codes are grouped by their first two
 * digits, as the inline comments mark for 20, 30, 40 and 50. The 60, 70 and 80 prefixes hold view
 * and JSON, page-speed and card codes. Four-digit codes cover login, QR scanning, log submission
 * and empty-view tips. Every value shown is distinct, so a script can tell each case apart. New
 * codes should stay unique and fit their prefix.
 */
package com.baidu.hybrid.provider;

import com.baidu.hybrid.utils.NoProguard;

/**
 * 脚本与原生通信权限错误码
 *
 */
public class ErrorCode implements NoProguard {

    //返回给脚本的错误码
    public static final int COMMON_ERR_GETCATGFAIL = 10012;
    // 0xffffffff
    public static final int COMMON_ERR_UNKNONN = -1;
    /**
     * success
     */
    public static final int CODE_SUCCESS = 0;
    /**
     * 需要登录。
     */
    public static final int COMMON_ERR_NOTLOGIN = 1003;
    //获取bduss错误
    public static final int CODE_BDUSS_INVALID = -3;
    //secretaccount 接口错误
    public static final int CODE_SECRETACCOUNT_ERROR = -2;
    /**
     * 权限错误
     */
    public static final int COMMON_ERR_ACTION_PERMISSIONS = 1;

    /**
     * 接口不存在
     */
    public static final int COMMON_ERR_ACTION_NOTEXIST=2;

    /**
     * 接口版本没找到
     */
    public static final int COMMON_ERR_ACTION_VERSIONNOTFOUND=3;

    /**
     * This value belongs to the 50 container range, although it is declared above that heading.
     */
    public static final int COMMON_ERR_URLISNULL = 50001;
    // 40 获取地址
    // 位置
    public static final int COMMON_ERR_LOCATEFAIL = 40011;
    /**
     * 40012 is left unused between the two location codes.
     */
    public static final int COMMON_ERR_LOCATEFAIL_GEO = 40013;
    // 50 容器
    public static final int COMMON_ERR_OPENPAGEFAIL = 50002;
    //20 设备调用
    public static final int COMMON_ERR_DEVICE_PERMISSON = 20013;
    /**
     * The Wi-Fi scan code continues the 20 device range after the permission code.
     */
    public static final int COMMON_ERR_SCANWIFI = 20014;
    //30 本地存储
    public static final int COMMON_ERR_INIFAIL = 30011;
    /**
     * This code sits under the storage heading, but it is a 10 value next to
     * COMMON_ERR_GETCATGFAIL.
     */
    public static final int COMMON_ERR_NETDISABLE = 10011;
    /**
     * client 发生缓存异常
     */
    public static final int COMMON_ERR_CACHEFAIL = 30013;
    
    /**
     * This code fills the 30 storage gap between 30011 and 30013.
     */
    public static final int COMMON_ERR_ERRORCOD = 30012;
    

    /**
     * These codes continue the 50 container range after 50001 and 50002. Of 50012 to 50022, only
     * 50013 and 50014 are unused.
     */
    public static final int COMMON_ERR_CONTEXTISNULL = 50012;
    public static final int COMMON_ERR_GETDATAFAIL = 50015;
    public static final int COMMON_ERR_REQUESTCODEERROR =50016;
    public static final int COMMON_ERR_ACTIONCANCEL = 50017;
    public static final int COMMON_ERR_READIMAGEERROR = 50018;
    public static final int COMMON_ERR_UNREGISERFAIL = 50019;
    public static final int COMMON_ERR_PAGEID_EMPTY = 50020;
    public static final int COMMON_ERR_STACKID_EMPTY = 50021;
    public static final int COMMON_ERR_STARTBINDFAIL = 50022;

    /**
     * The 60 codes are not declared in numeric order, so check the full list before picking a new
     * one.
     */
    public  static final  int    COMMON_ERR_VIEWISNULL =60016;
    public  static final  int    COMMON_ERR_ILLEGAL_ARGS =60011;
    public  static final  int    COMMON_ERR_PASEJSONRERROR =60012;
    public  static final  int    COMMON_ERR_COPYFAIL =60017;
    public  static final  int    COMMON_ERR_BUILDJSONRERROR =60018;

    /**
     * The 80 codes number card download and assembly failures consecutively from 80011 to 80014.
     */
    public static  final int CARD_DOWNLOAD_FAIL = 80011 ;
    public static final  int CARD_ASSEMBLE_FAIL = 80012 ;
    public static final int CARD_ASSEMBLE_LESSMEMORY = 80013;
    public static final int CARD_DOWNLOAD_INVALID_CARDID = 80014;

    //emptyview 错误码
    public static final int TIP_NET_ERROR = 9011;
    /**
     * The empty-view tip codes run consecutively from 9011 to 9015.
     */
    public static final int TIP_EMPTY_TICKET = 9012;
    public static final int TIP_EMPTY_ORDER = 9013;
    public static final int TIP_EMPTY_GROUPORDER = 9014;
    public static final int TIP_EMPTY_DATA = 9015;

    //码code
    /**
     * 二维码，正在扫描，继续扫描
     */
    public static final  int CODE_QRCODE_SCANNING =3001;
    /**
     * 二维码，扫描失败
     */
    public static final  int CODE_QRCODE_FAIL =3002;

    //日志Action 提交日志时actionid不能为空
    public static final int CODE_ADD_LOG_ACTIONID_NULL = 8001;

    /**
     * This is the only code with the 70 prefix.
     */
    public static final int CODE_PAGESPEED_MONITOR= 70011;

}
