/*
 * Maps a task's English key to a pair of tracking labels and reports a click through TrackUtil
 * with both. The API event gets a code-style name, and the "operation_assistant" event gets a
 * readable label. Only the eleven listed keys produce output.
 */
package com.baidu.newbridge.home.operation.trace;

import android.text.TextUtils;

import com.baidu.newbridge.utils.tracking.TrackUtil;

/**
 * Description: 埋点
 */
public class OperationTrace {

    public static void trackOperation(String enName) {
        String tmpName = "";
        String tmpEvent = "";
        // enName must not be null, since a switch on a null String throws NullPointerException. An
        // unknown key leaves both labels empty.
        switch (enName) {
            case "membOperatorBusiness":
                tmpName = "oppo_square_click";
                tmpEvent = "待浏览商机广场";
                break;
            case "realCheck":
                tmpName = "authentication_click";
                tmpEvent = "真实性认证";
                break;
            case "intelligenceMatch":
                tmpName = "intelligence_match_click";
                tmpEvent = "待查看推荐线索";
                break;
            case "directEnquiry":
                tmpName = "direct_enquiry_click";
                tmpEvent = "待查看留言询价";
                break;
            case "membInfoContactName":
                tmpName = "shopowner_name_click";
                tmpEvent = "店长名称";
                break;
            case "membInfoWechatNumber":
                tmpName = "shopowner_wechat_click";
                tmpEvent = "店长微信";
                break;
            case "membInfoSwan":
                tmpName = "program_click";
                tmpEvent = "企业智能小程序";
                break;
            case "membInfoQqNumber":
                tmpName = "shopowner_qq_click";
                tmpEvent = "店长QQ号";
                break;
            case "shareIdCard":
                tmpName = "namecard_share_click";
                tmpEvent = "采购名片分享";
                break;
            case "im":
                tmpName = "reply_im_click";
                tmpEvent = "待回复IM消息";
                break;
            case "membInfoPhoneNumber":
                tmpName = "customer_click";
                tmpEvent = "客服手机";
                break;
        }
        // Skipping on empty means an unlisted key, such as "foo", sends no API event at all.
        if (!TextUtils.isEmpty(tmpName)) {
            TrackUtil.trackApiEvent("app_31200", tmpName);
        }
        // Checked on its own, but every listed case sets both labels, so the two events fire
        // together or not at all.
        if (!TextUtils.isEmpty(tmpEvent)) {
            TrackUtil.trackEvent("operation_assistant", tmpEvent);
        }
    }
}
