/*
 * Stores the last shown image id as an int under one fixed key through SplashSPUtils.
 */
package com.baidu.crm.marketdialog.utils;

import com.baidu.crm.splash.utils.SplashSPUtils;

public class MarketCacheManger {

    private static final String DATA_LAST_SHOW_IMG_ID = "DATA_LAST_SHOW_IMG_ID";

    public static void saveLastShownId(int id) {
        SplashSPUtils.putInt(DATA_LAST_SHOW_IMG_ID, id);
    }
}
