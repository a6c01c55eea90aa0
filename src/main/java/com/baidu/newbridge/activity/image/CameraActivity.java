/*
 * Launches the system camera or video recorder with no visible screen of its own and returns the
 * output file path to its caller. onCreate picks the target path and installs a transparent
 * full-screen view. For video the path is a fixed mp4 under the app's external data folder;
 * otherwise AppFileUtils supplies a camera file. onCreate then calls takePhoto, which prepares the
 * file and starts the capture intent with request code 153. onActivityResult copies filePath into
 * the result under INTENT_IMAGE_URL and closes the activity, so the caller reads the file path
 * rather than data from the camera intent.
 */
package com.baidu.newbridge.activity.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.baidu.crm.utils.file.AppFileUtils;
import com.baidu.newbridge.common.LoadingBaseActivity;

import java.io.File;
import java.io.IOException;

/**
 * 启动系统相机拍照
 */
public class CameraActivity extends LoadingBaseActivity {

    /**
     * Result extra key holding the absolute path the capture was written to, sent for both success
     * and cancel.
     */
    public static final String INTENT_IMAGE_URL = "INTENT_IMAGE_URL";
    /**
     * Boolean launch parameter; when true the activity records video instead of taking a photo.
     */
    public static final String INTENT_VIDEO = "INTENT_VIDEO";
    /**
     * Absolute output path chosen in onCreate; takePhoto and onActivityResult both rely on it
     * being set before they run.
     */
    public String filePath;
    public boolean isVideo;

    @Override
    public void initActivity() {
        this.hideTitleBar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the capture started by takePhoto uses code 153; the result code decides OK versus
        // CANCELED, while the path extra is sent either way.
        if (requestCode == 153) {
            try {
                Intent intent = new Intent();
                intent.putExtra(INTENT_IMAGE_URL, filePath);
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    setResult(Activity.RESULT_CANCELED, intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs for every returned result, whatever its request code, so the activity closes as
        // soon as any started activity comes back.
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // The video target has a fixed file name, so each recording replaces the previous one at
        // the same path.
        if (getBooleanParam(INTENT_VIDEO)) {
            isVideo = true;
            filePath =
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getPackageName() + "/video/video_camera.mp4";
        } else {
            filePath = AppFileUtils.createCameraFile().getAbsolutePath();
        }
        // A plain transparent view takes the place of a layout, since getLayoutResId returns 0, so
        // the camera appears over the calling screen.
        View view = new View(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(Color.TRANSPARENT);
        setContentView(view);
        takePhoto();
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 拍照
     */
    public final void takePhoto() {
        File file = new File(filePath);
        // The parent folder is everything before the last slash; it is created first so
        // createNewFile below can succeed.
        File dir = new File(filePath.substring(0, filePath.lastIndexOf("/")));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // 判断文件是否已存在,如已存在则删除
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 第二个参数是在Manifest.xml文件中配置的authorities
            uri = FileProvider.getUriForFile(getApplicationContext(),
                    getPackageName() + ".fileprovider",
                    new File(filePath));
        } else {
            uri = Uri.fromFile(new File(filePath));
        }
        try {
            Intent camera = null;
            if (isVideo) {
                camera = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            } else {
                camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            }
            // EXTRA_OUTPUT makes the camera write straight to filePath instead of returning a
            // thumbnail in the result intent.
            camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // This request code must match the 153 checked in onActivityResult.
            startActivityForResult(camera, 153);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

}
