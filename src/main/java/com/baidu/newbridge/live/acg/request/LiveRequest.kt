/*
 * Wraps the live-stream endpoints. The companion init maps each param class to its URL path,
 * response model and a shared group label. Each public method builds the matching param and passes
 * it to one of the AppRequest send methods along with the caller's callback. The companion is
 * initialised with the LiveRequest class, so the mappings exist before any instance sends a
 * request. Different calls use different send paths: the default path, an explicit config, or a
 * send with a boolean flag.
 */
package com.baidu.newbridge.live.acg.request

import android.content.Context
import com.baidu.newbridge.live.acg.model.LiveBookModel
import com.baidu.newbridge.live.acg.model.LiveDetailModel
import com.baidu.newbridge.live.acg.model.LiveListModel
import com.baidu.newbridge.live.acg.model.LiveMaxIdModel
import com.baidu.newbridge.live.acg.model.UidToUkModel
import com.baidu.newbridge.utils.net.AppRequest
import com.baidu.newbridge.utils.net.NetRequestConfig
import com.baidu.newbridge.utils.net.NetworkRequestCallBack

class LiveRequest(context: Context) : AppRequest(context) {

    companion object {

        init {
            // All five entries share the same group label and differ by param class, URL path and
            // response model.
            registerClass("直播", LiveListParam::class.java, buildPlatformUrl("/appapi/livestream/list"), LiveListModel::class.java)
            registerClass("直播", LiveDetailParam::class.java, buildPlatformUrl("/appapi/livestream/detail"), LiveDetailModel::class.java)
            registerClass("直播", LiveBookParam::class.java, buildPlatformUrl("/appapi/livestream/subscribe"), LiveBookModel::class.java)
            registerClass("直播", UidToUkParam::class.java, buildPlatformUrl("/appapi/livestream/uidtouk"), UidToUkModel::class.java)
            registerClass("直播", LiveMaxIdParam::class.java, buildPlatformUrl("/appapi/livestream/lastid"), LiveMaxIdModel::class.java)
        }

    }

    fun subscribeLive(roomId: String?, callBack: NetworkRequestCallBack<LiveBookModel>) {
        val param = LiveBookParam()
        param.roomId = roomId
        requestDefault(param, callBack)
    }

    fun getLiveDetail(roomId: String?, callBack: NetworkRequestCallBack<LiveDetailModel>) {
        val param = LiveDetailParam()
        param.roomId = roomId
        val requestConfig = NetRequestConfig()
        // Detail is the only call here with its own config, and that config turns off retrying.
        requestConfig.shouldRetry = false
        request(param, requestConfig, callBack)
    }

    fun getLiveList(page: Int, callBack: NetworkRequestCallBack<LiveListModel>) {
        val param = LiveListParam()
        // Only pageNo is set, so each page asks for LiveListParam's default size of 10.
        param.pageNo = page
        // The list call passes true for the flag, while the last-id and uid lookups pass false.
        requestWithFlag(param, true, callBack)
    }

    fun getLastLiveId(callBack: NetworkRequestCallBack<LiveMaxIdModel>) {
        requestWithFlag(LiveMaxIdParam(), false, callBack)
    }

    fun getRoomIdByUid(uid: String, callBack: NetworkRequestCallBack<UidToUkModel>) {
        val liveMaxIdParam = UidToUkParam()
        liveMaxIdParam.uid = uid
        requestWithFlag(liveMaxIdParam, false, callBack)
    }

}
