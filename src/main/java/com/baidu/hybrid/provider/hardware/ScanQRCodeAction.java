/*
 * Opens a QR-code scanner screen for the hybrid page and returns the scanned text through the
 * caller's callback. The pending callback is held in qrcodeHandler, which allows only one scan at
 * a time. doAction stores the callback, installs an activity-result listener, then launches the
 * scanner with request code 5. The listener replies and clears the field, and destroying the
 * container also clears it.
 */
package com.baidu.hybrid.provider.hardware;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.context.OnActivityResultListener;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.test.UnitTestAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描二维码的请求入口
 */
public class ScanQRCodeAction extends BaseAction {

    /**
     * Callback of the scan in progress, or null when none is pending. While it is set, new
     * requests fail at once with code 3001.
     */
    private AsyncCallback qrcodeHandler;

    @UnitTestAnnotation(targetName = "ScanQrCodeActonDoAction", checkField = "qrcodeHandler")
    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject jsonObject, final AsyncCallback callback, Component component, String providerName) {
        if (qrcodeHandler != null) {
            callback.callback(NativeResponse.fail(3001, "qrcode scanning, try it later"));
            return;
        }

        // Stored before the scanner is launched, because the result listener reads this field
        // rather than the local callback.
        qrcodeHandler = callback;
        hybridContainer.replaceOnActivityResultListener(new OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                //扫描二维码返回
                if (5 == requestCode) {
                    // A null result intent is reported as a cancel with code 3002 and frees the
                    // handler for the next scan.
                    if (data == null) {
                        qrcodeHandler.callback(NativeResponse.fail(3002, "cancel"));
                        qrcodeHandler = null;
                        return;
                    }
                    // Only on RESULT_OK is the "content" extra returned.
                    if (Activity.RESULT_OK == resultCode) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("content", data.getStringExtra("content"));
                        } catch (JSONException e) {

                        }
                        qrcodeHandler.callback(NativeResponse.success(object));
                    } else {
                        // Any non-OK result code that still carries an intent is reported as a
                        // failure with the same code 3002 that the cancel case uses.
                        qrcodeHandler.callback(NativeResponse.fail(3002, "scan qrcode failed"));
                    }
                    // Clearing the field after either outcome lets the next doAction call start a
                    // new scan.
                    qrcodeHandler = null;
                }
            }
        });
        hybridContainer.startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse(ServiceManager.instance().configService().getLocalString("scheme")+"://scanner?fromjs=true")), 5);
        hybridContainer.registerLifeCycleListener(new HybridContainer.DefaultLifeCycleListener() {
            @Override
            public void onDestroy() {
                qrcodeHandler = null;
            }
        });
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
