/*
 * Screen that hosts the contact search: init adds a new ContactMainSearchFragment into the
 * container of the shared single-fragment layout. The header, content, footer and event hooks are
 * left empty, and getUiScreen reports no screen object.
 */
package com.baidu.newbridge.contact.view;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.clip.ActivityUtils;
import com.baidu.newbridge.activity.BaseFragActivity;

public class ContactSearchActivity extends BaseFragActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_fragment;
    }

    @Override
    public Object getUiScreen() {
        return null;
    }


    @Override
    public void init() {
        ContactMainSearchFragment searchFragment = new ContactMainSearchFragment();
        ActivityUtils.addFragment(getSupportFragmentManager(), searchFragment, R.id.ll_activity_add_fragment);
    }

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
    public void initEvent() {

    }
}
