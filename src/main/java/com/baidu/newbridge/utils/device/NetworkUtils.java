/*
 * Describes the current connection as short labels. getNetworkType returns "500" when NetworkUtil
 * reports no available network; otherwise it maps the numeric type from NetWorkUtils to a label.
 * getOperatorName maps the SIM operator code to a carrier name by prefix.
 */
package com.baidu.newbridge.utils.device;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.commonkit.util.NetworkUtil;
import com.baidu.newbridge.contact.utils.NetWorkUtils;

/** 网络相关工具类 */
public class NetworkUtils {

    /** 获取当前网络类型 */
    public static String getNetworkType(Context context) {
        String netType = "";
        if (!NetworkUtil.isNetworkAvailable()) {
            netType = "500";
            return netType;
        }
        // 1 wifi 2 2G网络 3 3G网络 4 4G网络
        switch (NetWorkUtils.getNetworkType(context)) {
            case 1:
                netType = "wifi";
                break;
            case 2:
                netType = "2G";
                break;
            case 3:
                netType = "3G";
                break;
            case 4:
                netType = "4G";
                break;
        }
        // Type codes outside 1 to 4 match no case and reach here with netType still empty.
        return netType;
    }

    /** 获取运行商名称:有运营商信息返回运营商名称否则返回未知网络 */
    public static String getOperatorName(Context context) {
        // A null context gives an empty name, not the fallback label used below.
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        String operatorName = "";
        // Codes are matched by prefix, so both 46000 and 46002 map to 移动; an empty code and any
        // unlisted code both give 非运营商网络.
        if (TextUtils.isEmpty(operator)) {
            operatorName = "非运营商网络";
        } else if (operator.startsWith("46000") || operator.startsWith("46002")) {
            // 中国移动
            operatorName = "移动";
        } else if (operator.startsWith("46001")) {
            // 中国联通
            operatorName = "联通";
        } else if (operator.startsWith("46003")) {
            // 中国电信
            operatorName = "电信";
        } else {
            operatorName = "非运营商网络";
        }
        return operatorName;
    }

}
