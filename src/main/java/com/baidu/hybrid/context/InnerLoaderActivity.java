/*
 * Activity that builds its fragment from the class name in the intent's "_fragment" extra, loading
 * it by reflection through a no-argument constructor. A missing name, or any failure to load,
 * create or cast the class, finishes the activity and returns null.
 */
package com.baidu.hybrid.context;

import android.text.TextUtils;

import com.baidu.tuan.core.util.Log;

/**
 * 该Activity专用于内部Fragment跳转使用
 */
public class InnerLoaderActivity extends BaseActivity {
    public static final String TAG = "comp_loader";

    @Override
    public BaseFragment initFragment() {
        String fragmentClassName = getIntent().getStringExtra("_fragment");

        if (TextUtils.isEmpty(fragmentClassName)) {
            Log.e(TAG, "no any fragment found in the intent.");
            finish();
            return null;
        }

        BaseFragment fragment = null;
        try {
            fragment = (BaseFragment) getClassLoader().loadClass(fragmentClassName)
                    .newInstance();
        } catch (Exception e) {
            Log.e(TAG, "failed to instance the fragment", e);
            finish();
        }

        return fragment;
    }
}
