/*
 * Contact module entry screen: on start it hides its title bar and shows a new
 * ContactMainSearchFragment, keeping it in a public field; the TAG constants are the tag filter
 * keys.
 */
package com.baidu.newbridge.contact.view;

import com.baidu.newbridge.common.LoadingBaseActivity;

/**
 * 通讯录模块
 */
public class ContactListActivity extends LoadingBaseActivity {
    public static final String TAG_ALL = "all";//全部标签
    public static final String TAG_CORE = "core";//核心标签
    public static final String TAG_IMPORTANT = "important";//重点标签
    public static final String TAG_NORMAL = "normal";//一般标签

    public ContactMainSearchFragment mainSearchFragment;

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void initActivity() {
        hideTitleBar();
        mainSearchFragment = new ContactMainSearchFragment();
        showFragment(mainSearchFragment);
    }

    @Override
    public void initData() {

    }

}
