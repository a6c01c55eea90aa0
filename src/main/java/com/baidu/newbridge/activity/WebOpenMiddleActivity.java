/*
 * Relays an incoming intent to WebOpenAppRouter with domain checking on. If the router handles it,
 * this screen finishes; otherwise the app routes to "main".
 */
package com.baidu.newbridge.activity;

import com.baidu.barouter.BARouter;
import com.baidu.newbridge.utils.router.WebOpenAppRouter;

public class WebOpenMiddleActivity extends BaseFragActivity {

    @Override
    public void init() {
        WebOpenAppRouter barouter = new WebOpenAppRouter();
        barouter.setCheckDomain(true);
        // The screen is not finished in the fallback branch; only the main route is started.
        if (!barouter.handleIntent(this, getIntent())) {
            BARouter.route(this, "main");
        }else {
            finish();
        }
    }

    @Override
    public Object getUiScreen() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return 0;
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
