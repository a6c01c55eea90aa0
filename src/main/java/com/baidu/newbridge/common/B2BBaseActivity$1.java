package com.baidu.newbridge.common;

import com.baidu.crm.customui.titlebar.BGATitleBar;

/**
 * Routes title bar clicks to the activity. The activity field must be set before the first click.
 * Title clicks are ignored.
 */
class B2BBaseActivity$1 implements BGATitleBar.Delegate {
    B2BBaseActivity activity;

    B2BBaseActivity$1() {
    }

    @Override // com.baidu.crm.customui.titlebar.BGATitleBar.Delegate
    public void onClickLeftCtv() {
        // Goes through goBack, so a subclass overriding goBack changes this button.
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
