/*
 * Wraps a Bundle and lazily derives a chain of values: the header string, its parsed JSON, the
 * scheme read from that JSON, and a validity flag. Each value is computed once, on first access,
 * so later edits to the Bundle are never seen.
 */
package com.baidu.swan.host.core

import android.os.Bundle
import org.json.JSONException
import org.json.JSONObject

class SwanHostInfo(
    val info: Bundle = Bundle()
) {

    val searchHeaderMsgStr: String by lazy {
        info.getString("swan_search_header_msg").orEmpty()
    }

    /**
     * Blank or malformed text gives an empty JSONObject, so scheme becomes empty and valid becomes
     * false.
     */
    val searchHeaderMsgJo: JSONObject by lazy {
        searchHeaderMsgStr.takeIf { it.isNotBlank() }?.let {
            try {
                JSONObject(it)
            } catch (e: JSONException) {
                null
            }
        } ?: JSONObject()
    }

    val scheme: String by lazy {
        searchHeaderMsgJo.optString("schema_header").orEmpty()
    }

    val valid: Boolean by lazy {
        scheme.isNotBlank()
    }

    override fun toString(): String {
        // Reading valid here forces the whole lazy chain to be evaluated.
        return "SwanHostInfo: valid($valid) scheme($scheme) ${super.toString()}"
    }

    companion object {

    }

}
