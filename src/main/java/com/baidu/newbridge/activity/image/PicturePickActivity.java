/*
 * Acts as an invisible go-between: onCreate opens the system picker at once, for videos when
 * INTENT_VIDEO is set and for images otherwise, and can ask for multiple selection. When the
 * picker returns OK, onActivityResult resolves the chosen paths through PicDataUtils and blanks
 * any that sanitizePath rejects. It then puts the paths into the returned intent and hands that
 * intent back as this activity's result. The activity finishes after any result, so callers get
 * path extras only on a successful pick.
 */
package com.baidu.newbridge.activity.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.newbridge.common.LoadingBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PicturePickActivity extends LoadingBaseActivity {
    public static final String INTENT_IMAGE_PATH = "INTENT_IMAGE_PATH";
    public static final String INTENT_IMAGE_PATHS = "INTENT_IMAGE_PATHS";
    public static final String INTENT_VIDEO = "INTENT_VIDEO";
    public static final String EXTRA_ALLOW_MULTIPLE = "INTENT_MULTIPLE";
    public static int requestCode = 1098;
    public boolean allowMultiple;

    /**
     * Returns "" for paths that contain ".." or point into this app's private storage; null and
     * empty input come back unchanged. For example "/sdcard/../x.jpg" and
     * "/data/user/0/<package>/files/a.jpg" both become "", while "/sdcard/DCIM/a.jpg" passes
     * through. The data-dir check runs only from API 24, where getDataDir exists.
     */
    public final String sanitizePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            // 检查路径是否包含跳转到恶意文件或目录的元素
            if (path.contains("..") ||
                    path.contains("/data/data/" + getPackageName()) ||
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && path.contains(getDataDir().getAbsolutePath()))) {
                path = ""; // 返回一个空字符串作为恶意路径的处理
            }

            // 额外的检查以确保路径不指向设备存储的敏感部分
            if (Pattern.matches("^/data/user/\\d+/" + getPackageName() + "/.*$", path)) {
                path = ""; // 返回一个空字符串作为恶意路径的处理
            }
        }
        return path;
    }

    @Override
    public void initActivity() {
        hideTitleBar();
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the static requestCode, so the class-qualified name is needed to
        // compare against the code used in onCreate.
        if (requestCode == PicturePickActivity.requestCode && resultCode == Activity.RESULT_OK) {
            if (allowMultiple) {
                List<String> paths = PicDataUtils.getPathsFromIntent(context, data);
                ArrayList<String> pathsTemp = new ArrayList<>();
                // Rejected paths stay in the list as "", so its size and order match what the
                // picker returned.
                for (String path : paths) {
                    // 检查并清理每个文件路径
                    pathsTemp.add(sanitizePath(path));
                }
                data.putStringArrayListExtra(INTENT_IMAGE_PATHS, pathsTemp);
                setResult(Activity.RESULT_OK, data);
            } else {
                String path = PicDataUtils.getPathFromIntent(context, data);
                // 检查并清理文件路径
                path = sanitizePath(path);
                data.putExtra(INTENT_IMAGE_PATH, path);
                setResult(Activity.RESULT_OK, data);
            }
        }
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = null;
            if (getBooleanParam(PicturePickActivity.INTENT_VIDEO)) {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }

            // allowMultiple must be set here, before the picker returns, because onActivityResult
            // uses it to choose which extra to fill.
            if (getBooleanParam(EXTRA_ALLOW_MULTIPLE, false)) {
                allowMultiple = true;
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }

            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
