/*
 * Hosts a ContactDetailFragment in the shared fragment container layout and does no header,
 * content or footer setup of its own. On back press it lets the fragment set the activity result
 * and finish before the default back handling runs.
 */
package com.baidu.newbridge.contact.view;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.clip.ActivityUtils;
import com.baidu.newbridge.activity.BaseFragActivity;

public class ContactDetailActivity extends BaseFragActivity {
    public ContactDetailFragment fragment;

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void init() {
        // Kept in a field so onBackPressed can reach the same instance that was added to the
        // container.
        fragment = new ContactDetailFragment();
        ActivityUtils.addFragment(getSupportFragmentManager(), fragment, R.id.ll_activity_add_fragment);
    }


    @Override
    public void initEvent() {

    }

    @Override
    public Object getUiScreen() {
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_fragment;
    }

    @Override
    public void onBackPressed() {
        // The fragment is null only if init has not run, in which case plain back handling
        // applies.
        if (fragment != null) {
            fragment.finishView();
        }
        super.onBackPressed();
    }

    @Override
    public int getStatusBarColorResId() {
        return R.color.contact_titlebar_background;
    }
}
