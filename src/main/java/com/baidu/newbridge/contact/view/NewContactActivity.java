/*
 * Activity that uses a shared fragment-container layout and places a new NewContactFragment into
 * it during init. Its header, content, footer and event hooks are left empty, and it returns
 * itself as its UI screen.
 */
package com.baidu.newbridge.contact.view;

import androidx.fragment.app.Fragment;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.clip.ActivityUtils;
import com.baidu.newbridge.activity.BaseFragActivity;

public class NewContactActivity extends BaseFragActivity {

    public Fragment contactFragment;

    @Override
    public Object getUiScreen() {
        return this;
    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_fragment;
    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void init() {
        // A fresh fragment is created on each init call, and the field keeps a reference to the
        // one that was added.
        contactFragment = new NewContactFragment();
        ActivityUtils.addFragment(getSupportFragmentManager()
                , contactFragment
                , R.id.ll_activity_add_fragment);
    }

    @Override
    public void initEvent() {

    }
}
