/*
 * Shows the contact card edit screen. It inflates activity_add_fragment and, in init, places a new
 * ContactEditFragment in its ll_activity_add_fragment container. The other hooks do nothing, and
 * getUiScreen returns null.
 */
package com.baidu.newbridge.contact.view;

import androidx.fragment.app.Fragment;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.clip.ActivityUtils;
import com.baidu.newbridge.activity.BaseFragActivity;

/**
 * 用户名片编辑页面
 */
public class ContactEditActivity extends BaseFragActivity {

    public Fragment fragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_fragment;
    }

    @Override
    public Object getUiScreen() {
        return null;
    }

    @Override
    public void prepareHeaderView() {
    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void initEvent() {
        
    }

    @Override
    public void init() {
        // The fragment is kept in a public field, and each init call builds and adds a new
        // instance.
        fragment = new ContactEditFragment();
        ActivityUtils.addFragment(getSupportFragmentManager(), fragment, R.id.ll_activity_add_fragment);
    }

}
