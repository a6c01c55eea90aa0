/*
 * Activity with layout id 0 that opens the hybrid page named by the path extra through Pages.open.
 * Unless it was launched from a push, it finishes at once with no transition animation. When
 * launched from a push it stays alive. Once it comes back to the foreground (onRestart), it routes
 * to the main screen and finishes.
 */
package com.baidu.newbridge.bnjs.ui;

import android.text.TextUtils;

import com.baidu.barouter.BARouter;
import com.baidu.hybrid.Pages;
import com.baidu.newbridge.activity.BaseFragActivity;

public class BNJSActivity extends BaseFragActivity {
    public static final String INTENT_BNJS_PATH = "path";

    @Override
    public int getLayoutId() {
        return 0;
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
        String path = getStringParam(INTENT_BNJS_PATH);
        if (!TextUtils.isEmpty(path)) {
            Pages.open(this, path);
        }
        // 非推送打开时，打开页面后直接关闭
        if (!isFromPush) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean customPushBack() {
        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (isFromPush) {
            BARouter.route(context, "main");
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public Object getUiScreen() {
        return null;
    }

}
