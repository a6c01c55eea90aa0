/*
 * Answers switch lookups with fixed values. The Boolean form returns true only for the
 * multi-plugin key and false for every other key, whatever the default. The other two forms always
 * return an empty string.
 */
package com.baidu.newbridge.live.imp

import com.baidu.searchbox.live.interfaces.service.AbConfigService

class AbConfigServiceImpl : AbConfigService {
    override fun getSwitch(key: String, default: Boolean): Boolean {
        return when (key) {
            "android_live_enable_nps_multi_plugin" -> {
                true
            }

            else -> {
                false
            }
        }
    }

    override fun getSwitch(key: String): Any {
        return ""
    }

    override fun getSwitch(key: String, default: String): String {
        return ""
    }
}
