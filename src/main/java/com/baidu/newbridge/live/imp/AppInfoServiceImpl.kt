/*
 * Answers the live module's questions about the host app. Package name, version and debug flag
 * come from AppConfig, the cuid from CuidUtils and the sid from the common-param context. The zid
 * comes from FH.gzfi, called with the current uid. Several answers are fixed values, and night
 * mode is always reported as off.
 */
package com.baidu.newbridge.live.imp

import android.app.Application
import android.content.Context
import com.baidu.common.param.CommonParamRuntime
import com.baidu.newbridge.application.NewBridgeApplication
import com.baidu.newbridge.utils.function.CuidUtils
import com.baidu.newbridge.utils.user.PassAccountUtils
import com.baidu.searchbox.cloudcontrol.utils.CloudControlUrlConfig
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.searchbox.config.AppConfig
import com.baidu.searchbox.live.interfaces.service.AppInfoService
import com.baidu.sofire.ac.FH

class AppInfoServiceImpl : AppInfoService {
    override fun getApplication() : Application {
        // The cast assumes the runtime context is an Application and throws a ClassCastException
        // otherwise.
        return AppRuntime.getAppContext() as Application
    }

    override fun getCloudControlUrl(): String {
        return CloudControlUrlConfig.getCloudControlUrl("")
    }

    override fun getCuid(): String {
        return CuidUtils.getCuid()
    }

    override fun getFFmpegPath(): String {
        return ""
    }

    override fun getImAppId(): String {
        return "22900268"
    }

    override fun getLiveAppId(): String {
        return "aipurchase"
    }

    override fun getPackageName(): String {
        return AppConfig.AppInfo.getPackageName()
    }

    override fun getProtocol(): String {
        return "baidub2bseller"
    }

    override fun getSid(): String {
        // A missing common-param context yields an empty sid instead of null.
        return CommonParamRuntime.getCommonParamContext()?.sid ?: ""
    }

    override fun getStaticDeviceScore(context: Context?): Float {
        // The context argument is not read, and every device gets a score of 0.
        return 0f
    }

    override fun getUA(): String {
        return ""
    }

    override fun getVersionCode(): String {
        return AppConfig.AppInfo.getVersionCode()
    }

    override fun getVersionName(): String {
        return AppConfig.AppInfo.getVersionName()
    }

    override fun getZid(): String {
        return FH.gzfi(
            NewBridgeApplication.context,
            PassAccountUtils.getInstance().uid,
            3101
        )
    }

    override fun isDebug(): Boolean {
        return AppConfig.isDebug()
    }

    override fun isNightMode(): Boolean {
        return false
    }
}
