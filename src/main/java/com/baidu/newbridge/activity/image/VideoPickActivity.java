package com.baidu.newbridge.activity.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.baidu.newbridge.common.LoadingBaseActivity;

/**
 * Route "video": an invisible screen that opens the system video picker and hands the picker's
 * answer (the chosen video's uri) back to the caller, then finishes.
 */
public class VideoPickActivity extends LoadingBaseActivity {
    private static final int REQUEST_VIDEO = 1099;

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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), REQUEST_VIDEO);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VIDEO && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
        }
        finish();
    }
}
