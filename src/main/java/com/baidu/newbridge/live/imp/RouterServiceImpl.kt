/*
 * Sends every live-module navigation request to ClickUtils.openLink. Methods that receive a
 * Context pass it straight through. openScheme and the context-free invokeScheme use the top
 * BaseFragActivity instead, or the application context when there is none. Uri arguments are
 * converted to strings first, and the source argument does not affect routing.
 */
package com.baidu.newbridge.live.imp

import android.content.Context
import android.net.Uri

import com.baidu.newbridge.activity.BaseFragActivity
import com.baidu.newbridge.application.NewBridgeApplication
import com.baidu.newbridge.home.utils.ClickUtils
import com.baidu.searchbox.live.interfaces.service.RouterService

class RouterServiceImpl : RouterService {

    override fun invoke(context: Context, scheme: String) {
        ClickUtils.openLink(context, scheme)
    }

    /**
     * Behaves exactly like invoke.
     */
    override fun invokeScheme(context: Context, scheme: String) {
        ClickUtils.openLink(context, scheme)
    }

    /**
     * The callback always receives 0 and null, whether or not the URL opened. The return value is
     * what openLink reported.
     */
    override fun invokeSchemeWithCallBack(
        context: Context,
        uri: Uri,
        source: String,
        callback: RouterService.LiveShowSchemeCallBack,
    ): Boolean {
        val openUrl = ClickUtils.openLink(context, uri.toString())
        // The callback runs after openLink has returned, on the same thread.
        callback.onSchemeCallBack(0, null)
        return openUrl
    }

    override fun openScheme(scheme: String) {
        ClickUtils.openLink(getActivityContext(), scheme)
    }

    override fun invokeScheme(
        uri: Uri,
        source: String,
        callback: RouterService.LiveShowSchemeCallBack,
    ): Boolean {
        val openUrl = ClickUtils.openLink(getActivityContext(), uri.toString())
        // Same contract as invokeSchemeWithCallBack, with the context taken from
        // getActivityContext.
        callback.onSchemeCallBack(0, null)
        return openUrl
    }

    private fun getActivityContext(): Context {
        // The Elvis fallback covers a null top activity, so this always returns a non-null
        // Context.
        return BaseFragActivity.getTopActivity() ?: NewBridgeApplication.context
    }
}
