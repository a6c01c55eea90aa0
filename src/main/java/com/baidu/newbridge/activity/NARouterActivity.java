/*
 * Routes the URL from the INTENT_URL extra through NaModuleRouter when created, with no layout of
 * its own.
 */
package com.baidu.newbridge.activity;

import com.baidu.newbridge.utils.router.NaModuleRouter;

public class NARouterActivity extends BaseFragActivity {

    public static final String INTENT_URL = "INTENT_URL";

    @Override
    public void init() {
        String url = getStringParam(INTENT_URL);
        new NaModuleRouter().routeUrl(context, url, true, "");
    }

    /**
     * Finishes on restart, so returning from the routed screen does not come back to this
     * activity.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        finish();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void initEvent() {
    }

    @Override
    public Object getUiScreen() {
        return null;
    }

}
