package com.baidu.newbridge.common;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.activity.BaseFragActivity;

public abstract class B2BBaseActivity extends BaseFragActivity {

    protected Fragment currentFragment;

    public abstract int getLayoutResId();




    /**
     * Every subclass gets this same base layout. Page-specific layout is declared separately
     * through getLayoutResId.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_b2b_base;
    }




    public abstract void initActivity();

    public abstract void initData();

    @Override
    public void prepareHeaderView() {
    }

    @Override
    public void prepareContentView() {
    }

    @Override
    public void prepareFooterView() {

    }

    public Object getUiScreen() {
        return null;
    }

    /**
     * Routes through onBackPressed so any back-press override also governs this path.
     */
    protected void goBack() {
        onBackPressed();
    }

    /**
     * Hooks for the title bar's right buttons. They do nothing unless a subclass overrides them.
     */
    protected void onRightClick() {
    }

    protected void onRightSecondaryClick() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result also goes to currentFragment after the activity's own handling, and is
        // skipped while it is null.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
