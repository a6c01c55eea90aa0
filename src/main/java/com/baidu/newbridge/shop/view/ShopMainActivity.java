/*
 * Hosts ShopMainFragment as the only content of a screen whose layout has one fragment container.
 * init() creates the fragment and adds it to that container, and the other lifecycle hooks add
 * nothing.
 */
package com.baidu.newbridge.shop.view;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.clip.ActivityUtils;
import com.baidu.newbridge.activity.BaseFragActivity;

public class ShopMainActivity extends BaseFragActivity {

    public ShopMainFragment shopMainFragment;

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
        // A new fragment is created on each init and kept in shopMainFragment.
        shopMainFragment = new ShopMainFragment();
        ActivityUtils.addFragment(getSupportFragmentManager(), shopMainFragment, R.id.ll_activity_add_fragment);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_fragment;
    }

    @Override
    public Object getUiScreen() {
        return null;
    }

}
