/*
 * Shares a live room as a link. The room id from ext is wrapped in an app deep link, that link is
 * encoded into a web page URL, and the result goes to ShareWXUtil.shareLink. The shorter
 * startShare calls the longer one with an empty liveWindowOperation. The share listener's handlers
 * only call OnShareListener's own implementations.
 */
package com.baidu.newbridge.live.imp

import android.content.Context
import android.view.View

import com.baidu.crm.te.share.listener.OnShareListener
import com.baidu.newbridge.net.UrlEncodeUtils
import com.baidu.newbridge.utils.function.ShareWXUtil
import com.baidu.searchbox.live.interfaces.service.ShareService

import org.json.JSONObject

class ShareServiceImpl : ShareService {

    override fun startShare(
        context: Context,
        root: View,
        location: String?,
        source: String?,
        campaign: String?,
        shareUrl: String?,
        ext: String,
        listener: ShareService.IOnSocialListener?,
    ) {
        startShare(context, root, location, source, campaign, shareUrl, ext, "", listener)
    }

    override fun startShare(
        context: Context,
        root: View,
        location: String?,
        source: String?,
        campaign: String?,
        shareUrl: String?,
        ext: String,
        liveWindowOperation: String?,
        listener: ShareService.IOnSocialListener?,
    ) {
        // ext must be a JSON object string; otherwise the JSONObject constructor throws
        // JSONException, which reaches the caller. A missing roomid becomes an empty string.
        val roomJson = JSONObject(ext)
        val roomId = roomJson.optString("roomid")
        // The room id is placed raw into nested JSON before encoding. For example, roomid 42 gives
        // {"naModule":"liveDetail","naParam":"{\"roomId\":\"42\"}"}, and that whole text is
        // URL-encoded as params.
        val targetUrl =
            "aipurchase://open.app?params=${UrlEncodeUtils.encode("{\"naModule\":\"liveDetail\",\"naParam\":\"{\\\"roomId\\\":\\\"${roomId}\\\"}\"}")}"
        // The whole deep link is URL-encoded again as the url query value, so it travels as a
        // single parameter of the page URL.
        val shareBody =
            "https://seller.example/m/settle/sellerapp?type=url&url=${UrlEncodeUtils.encode(targetUrl)}"
        ShareWXUtil.shareLink(
            context,
            location,
            source,
            shareBody,
            shareUrl,
            object : OnShareListener() {
                override fun onShareError(type: Int, code: Int, message: String?) {
                    super.onShareError(type, code, message)
                }

                override fun onShareSuccess(type: Int) {
                    super.onShareSuccess(type)
                }

                override fun onShareCancel(type: Int) {
                    super.onShareCancel(type)
                }
            }
        )
    }

    /**
     * Landscape sharing is always allowed, and isShowing always reports false because no share UI
     * state is kept here.
     */
    override fun canShareInLandScreen(): Boolean {
        return true
    }

    override fun isShowing(): Boolean {
        return false
    }

    override fun clean() {

    }
}
