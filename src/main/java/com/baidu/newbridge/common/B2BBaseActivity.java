/*
 * Abstract base for screens on the shared activity_b2b_base layout; getLayoutId always returns it,
 * while subclasses supply getLayoutResId, initActivity and initData. The header, content and
 * footer hooks stay empty. Activity results are passed on to currentFragment when one is set. Two
 * nested helpers route title-bar and back-button clicks to goBack, onRightClick,
 * onRightSecondaryClick or onBackPressed on the owning activity.
 */
package com.baidu.newbridge.common;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class B2BBaseActivity extends BaseFragActivity {

    /**
     * Fragment that also receives onActivityResult; subclasses assign it, and while it is null,
     * results stop at this activity.
     */
    protected Fragment currentFragment;

    public abstract int getLayoutResId();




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
     * Left title-bar clicks come through here, so a subclass can override this method to change
     * back navigation.
     */
    protected void goBack() {
        onBackPressed();
    }

    protected void onRightClick() {
    }

    protected void onRightSecondaryClick() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The activity field is package-private and set from outside; a click before it is assigned
     * throws NullPointerException.
     */
    static class TitleBarClickDelegate implements BGATitleBar.Delegate {
        B2BBaseActivity activity;

        TitleBarClickDelegate() {
        }

        @Override // com.baidu.crm.customui.titlebar.BGATitleBar.Delegate
        public void onClickLeftCtv() {
            this.activity.goBack();
        }

        @Override // com.baidu.crm.customui.titlebar.BGATitleBar.Delegate
        public void onClickTitleCtv() {
        }

        @Override // com.baidu.crm.customui.titlebar.BGATitleBar.Delegate
        public void onClickRightCtv() {
            this.activity.onRightClick();
        }

        @Override // com.baidu.crm.customui.titlebar.BGATitleBar.Delegate
        public void onClickRightSecondaryCtv() {
            this.activity.onRightSecondaryClick();
        }
    }

    /**
     * Also needs activity assigned before a click; after going back, it records the click with the
     * Sensors analytics helper.
     */
    static class BackClickListener implements View.OnClickListener {
        B2BBaseActivity activity;

        BackClickListener() {
        }

        @Override // android.view.View.OnClickListener
        @SensorsDataInstrumented
        public void onClick(View v) {
            this.activity.onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
