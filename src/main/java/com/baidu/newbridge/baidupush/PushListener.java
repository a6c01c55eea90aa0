/*
 * Tracks clicks on push notifications and finishes device registration with the push service. A
 * click reads msgId and msgType from the notification's custom JSON and sends them with the title
 * as a "push" click event. A successful bind fills in the app's version, badge activity, app name
 * and device id, stores the built bind parameters, and then registers the device.
 */
package com.baidu.newbridge.baidupush;

import android.content.Context;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.utils.ApkUtils;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.baidupush.request.BdPushRequest;
import com.baidu.newbridge.utils.function.CuidUtils;
import com.baidu.newbridge.utils.tracking.TrackingApi;
import com.baidu.push.BdPushUtils;
import com.baidu.push.listener.BaiduPushListener;
import com.baidu.push.param.BaiDuPushBindParam;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushListener extends BaiduPushListener {


    @Override
    public void onNotificationClicked(Context context, String title, String content, String customContentString) {
        try {
            Map<String, String> params = new HashMap<>();
            // If the custom content is not valid JSON or lacks msgId or msgType, org.json throws,
            // the catch logs it, and no click event is sent.
            JSONObject jsonObject = new JSONObject(customContentString);
            params.put("title", title);
            params.put("msgId", jsonObject.getString("msgId"));
            params.put("msgType", jsonObject.getString("msgType"));
            TrackingApi.trackClickWithoutContext("push", "push", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBind(Context context, int errorCode, BaiDuPushBindParam.Builder builder) {
        // A non-zero errorCode means the bind failed, so nothing is saved or registered.
        if (errorCode == 0) {
            builder.setAppVersion(ApkUtils.getVersionName())
                    .setBadgeClass(MainFastActivity.class.getName())
                    .setAppName("bizcrm-b2b")
                    .setCuId(CuidUtils.getCuid());
            // The bind parameters are stored as JSON before the device-registration request is
            // created.
            BdPushUtils.saveBindParam(context, GsonHelper.toJson(builder.build()));
            BdPushRequest bdPushRequest = new BdPushRequest(context);
            bdPushRequest.saveDevice(true);
        }
    }

}
