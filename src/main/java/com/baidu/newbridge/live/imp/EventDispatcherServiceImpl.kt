/*
 * Turns live-module events into toasts. A sub-component start shows the plugin-installing message,
 * and a sub-component end cancels the toast. Every other key, and the map argument in all cases,
 * is ignored.
 */
package com.baidu.newbridge.live.imp

import com.baidu.crm.app.aipurchase.R
import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.searchbox.live.interfaces.service.AppInfoService
import com.baidu.searchbox.live.interfaces.service.EventDispatcherService
import com.baidu.swan.apps.res.widget.toast.UniversalToast

class EventDispatcherServiceImpl():EventDispatcherService {

    init {
        val liveInfoService =
            ServiceManager.getService(AppInfoService.SERVICE_REFERENCE) as AppInfoService?
        liveInfoService?.isDebug()
    }

    override fun onEvent(key: String, map: Map<String, Any>?) {
        when (key) {
            "sub_component_start" -> {
                // Uses the application context, so the toast does not depend on any activity being
                // shown.
                UniversalToast.makeText(
                    AppRuntime.getAppContext(),
                    R.string.liveshow_plugin_installing
                ).setDuration(6).showToast()
            }
            "sub_component_end" -> {
                // Cancels through a static UniversalToast call, not a reference to the toast shown
                // on start.
                UniversalToast.cancelToast()
            }
        }
    }
}
