/*
 * Request body naming which server-side config entry to fetch, by name and key.
 */
package com.baidu.newbridge.mine.config.request;

import com.baidu.newbridge.utils.KeepAttr;

public class AppConfigParam implements KeepAttr {

    public String configName;
    public String configKey;
}
