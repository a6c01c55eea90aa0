/*
 * Builds the app's User-Agent text from an optional prefix and the app version name.
 */
package com.baidu.newbridge.utils.net;

import android.text.TextUtils;

import com.baidu.crm.utils.ApkUtils;

public class UserAgentUtils {
    /**
     * With an empty or null prefix this returns only baidub2bseller/<version>. Otherwise it
     * returns the prefix, a space, then that same text.
     */
    public static String buildUserAgent(String customPrefix) {
        String bduuid = "baidub2bseller/" + ApkUtils.getVersionName();
        if (TextUtils.isEmpty(customPrefix)) {
            return bduuid;
        }
        return customPrefix + " " + bduuid;
    }
}
