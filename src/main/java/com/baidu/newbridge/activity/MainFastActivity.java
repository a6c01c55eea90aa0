/*
 * Acts as the launching host for the fast-activity framework. It queues a SplashActivity ahead of
 * a MainActivity unless the intent's module name is "main", and keeps the MainActivity so callers
 * can read its current tab. Its content, header, footer and event hooks are empty.
 */
package com.baidu.newbridge.activity;

import android.content.Intent;

import com.baidu.barouter.fast.BaseFastStartActivity;
import com.baidu.crm.utils.StringUtil;
import com.baidu.hybrid.R;

public class MainFastActivity extends BaseFastStartActivity {

    public MainActivity mainActivity;

    /**
     * Valid only after onActivityCreate has assigned mainActivity.
     */
    public String getCurrentTab() {
        return mainActivity.getCurrentTabTag();
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    @Override
    public void onActivityCreate() {
        setStatusBarColor(R.color.transparent);
        String moduleName = null;
        Intent intent = getIntent();
        // Reading the extra is wrapped so that an exception leaves moduleName null.
        try {
            if (intent != null) {
                moduleName = intent.getStringExtra("INTENT_MODULE_MODULENAME");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtil.isEqual(moduleName, "main")) {
            addActivityClass(new SplashActivity());
        }
        addActivityClass(mainActivity = new MainActivity());
    }

    @Override
    public boolean customPushBack() {
        return true;
    }

    @Override
    public void prepareContentView() {
    }

    @Override
    public void prepareFooterView() {
    }

    @Override
    public void prepareHeaderView() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public boolean translucentStateBar() {
        return true;
    }

    @Override
    public Object getUiScreen() {
        return null;
    }
}
