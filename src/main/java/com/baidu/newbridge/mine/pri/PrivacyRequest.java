/*
 * Sends privacy-related reports for a logged-in user to two gateway endpoints. The static block
 * binds each parameter class to its endpoint URL with a Void response. Each report method fills a
 * parameter object and passes it to requestWithFlag, and the parameter's class picks the endpoint.
 */
package com.baidu.newbridge.mine.pri;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.user.AccountUtils;

public class PrivacyRequest extends AppRequest {

    static {
        // Registration runs once at class load, before any instance can send, and both entries
        // share the same group label.
        AppRequest.registerClass("双清单", UploadDeviceParam.class, buildGatewayUrl("/aff/addAppDeviceInfoAjax"), Void.class);
        AppRequest.registerClass("双清单", UploadInfoParam.class, buildGatewayUrl("/aff/addAppUserActionAjax"), Void.class);
    }

    public PrivacyRequest(Context context) {
        super(context);
    }

    /**
     * 上传设备id
     *
     * @param type IMEI, OAID, AndroidID, Mac地址
     */
    public void reportDeviceInfo(String type, String deviceStr) {
        // Nothing is sent unless type is non-empty and an account is logged in; an empty deviceStr
        // also returns early.
        if (!TextUtils.isEmpty(type) && AccountUtils.getInstance().isLogin()) {
            if (TextUtils.isEmpty(deviceStr)) {
                return;
            }
            UploadDeviceParam param = new UploadDeviceParam();
            // Each recognised type fills exactly one field, e.g. type "OAID" puts deviceStr into
            // oaid and leaves the other fields unset.
            if ("IMEI".equals(type)) {
                param.imei = deviceStr;
            } else if ("OAID".equals(type)) {
                param.oaid = deviceStr;
            } else if ("AndroidID".equals(type)) {
                param.androidID = deviceStr;
            } else if ("Mac地址".equals(type)) {
                param.mac = deviceStr;
            }
            requestWithFlag(param, false, null);
        }
    }

    public void reportPermission(String type, int id) {
        // Same guard as reportDeviceInfo. Only "picture" and "location" send a request, and each
        // sets its flag to "1". Any other type returns silently.
        if (!TextUtils.isEmpty(type) && AccountUtils.getInstance().isLogin()) {
            UploadInfoParam param = new UploadInfoParam();
            if ("picture".equals(type)) {
                param.picture = "1";
            } else if ("location".equals(type)) {
                param.location = "1";
            } else {
                return;
            }
            requestWithFlag(param, false, null);
        }
    }

}
