/*
 * Asks for the external-storage write permission, then opens the system image picker and passes
 * the picker's result intent back to its caller unchanged. If the permission is denied, it shows a
 * long toast and finishes. After any picker result it finishes, setting RESULT_OK with the data
 * only when the pick succeeded.
 */
package com.baidu.crm.scan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.baidu.barouter.activity.BABaseActivity;
import com.baidu.crm.utils.permission.PermissionListener;
import com.baidu.crm.utils.permission.PermissionManager;
import com.baidu.crm.utils.permission.PermissionOptions;
import com.baidu.crm.utils.toast.ToastUtil;

import java.util.List;

public class ScanPicturePickActivity extends BABaseActivity {

    private static final int ALBUM_REQUEST_CODE = 1098;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String appName;
        // The same package-name check as the camera intercept decides which app name the
        // permission texts show.
        final String packageName = getPackageName();
        if ("com.baidu.crm.app.aipurchase".equals(packageName)) {
            appName = "爱采购";
        } else {
            appName = "爱企查";
        }
        PermissionOptions.Builder builder = new PermissionOptions.Builder();
        builder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        builder.setGuideOpenPermissionTitle(appName + "申请使用文件存储权限");
        builder.setGuideOpenPermissionMessage(appName + "需要向您申请文件存储权限以便为您提供" +
                "扫码登录、拍照识别企业信息、扫描名称、保存、上传或下载图片、文件等服务，点击" +
                "去打开可以在系统设置里设置允许，拒绝或取消授权不影响您使用其他服务");
        builder.setPermissionTitle("文件存储权限使用说明");
        builder.setPermissionMessage("用于扫描图片识别企业、扫码登录等服务");
        PermissionManager.getInstance(this).request(builder.build(), new PermissionListener() {
            @Override
            public void onGranted(boolean b) {
                // ACTION_PICK on the external images content URI lets the user choose one image
                // from the media store; the reply arrives in onActivityResult under
                // ALBUM_REQUEST_CODE.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, ALBUM_REQUEST_CODE);
            }

            @Override
            public void onDenied(List<String> list) {
                ToastUtil.showLongToast("需要开启存储权限");
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome leaves the default RESULT_CANCELED, so CaptureActivity sees a non-OK
        // code and ignores it.
        if (requestCode == ALBUM_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
            }
        }
        try {
            // Finishing after every result, including a cancelled pick, returns control to the
            // caller as soon as the gallery answers.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
