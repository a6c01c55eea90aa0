package com.baidu.newbridge.activity.image;

import com.baidu.newbridge.common.LoadingBaseActivity;

/**
 * Route "crop": hosts CropImageFragment, which reads the picture path from this screen's
 * "bundle_image_path_to_crop" parameter and returns the cropped JPEG's path under the same key.
 */
public class CropImageActivity extends LoadingBaseActivity {

    @Override
    public int getLayoutResId() {
        return com.baidu.crm.app.aipurchase.R.layout.activity_crop_image;
    }

    @Override
    public void initActivity() {
        hideTitleBar();
        getSupportFragmentManager().beginTransaction()
                .replace(com.baidu.crm.app.aipurchase.R.id.crop_container, new CropImageFragment())
                .commit();
    }

    @Override
    public void initData() {
    }
}
