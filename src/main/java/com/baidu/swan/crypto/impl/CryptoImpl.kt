/*
 * Reads both AES keys from the SwanArch properties under fixed names. A missing or null entry
 * gives an empty string.
 */
package com.baidu.swan.crypto.impl

import com.baidu.pyramid.annotation.Service
import com.baidu.pyramid.annotation.Singleton
import com.baidu.swan.arch.SwanArch
import com.baidu.swan.crypto.core.ISwanCrypto

@Service
@Singleton
class CryptoImpl : ISwanCrypto {

    override fun getAppCloneAesKey(): String {
        // A non-String value stored under this name makes the cast throw instead of giving the
        // empty fallback.
        return SwanArch.getProperties().get("AES_KEY_SWAN_APP_CLONE") as String? ?: ""
    }

    override fun getDebugDynamicLibAesKey(): String {
        return SwanArch.getProperties().get("AES_KEY_DEBUG_DYNAMIC_LIB") as String? ?: ""
    }

}
