/*
 * Reads a web-page URL and a user-type string from its launch parameters and routes into the app
 * without a screen of its own. An empty URL goes to the "main" route. A course-detail URL first
 * fetches shop info and opens the page only when the user type matches, and otherwise opens the
 * learn tab. Any other URL opens directly. Once the page is routed, bnjsOpened is set, and
 * onRestart uses it to send the returning user to the learn tab and close.
 */
package com.baidu.newbridge.utils.router;

import android.text.TextUtils;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.shop.api.ShopInfoApi;
import com.baidu.newbridge.shop.model.ShopMainInfoModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class WebOpenAppActivity extends BaseFragActivity {

    public static final String INTENT_BNJS_URL = "INTENT_BNJS_URL";
    public static final String INTENT_USER_TYPE = "INTENT_USER_TYPE";

    /**
     * Set only after the "bnjs" route is taken and read in onRestart; it stays false on every path
     * that finishes immediately.
     */
    public boolean bnjsOpened;

    @Override
    public void init() {
        String bnjsUrl = getStringParam(INTENT_BNJS_URL);
        String userType = getStringParam(INTENT_USER_TYPE);
        // A null or empty URL has nothing to open, so the code routes home and finishes before the
        // URL is dereferenced below.
        if (TextUtils.isEmpty(bnjsUrl)) {
            BARouter.route(this, "main");
            finish();
            return;
        }
        if (bnjsUrl.contains("comppage=courseDetail")) {
            // 按用户类型决定打开课程详情还是学习中心
            showDialog(null);
            // The loading dialog shown above is dismissed first in both callbacks, before any
            // routing or finishing.
            new ShopInfoApi(this).getShopInfo(new NetworkRequestCallBack<ShopMainInfoModel>() {
                @Override
                public void onSuccess(ShopMainInfoModel shopInfo) {
                    dismissDialog();
                    // Matching is a substring test: a userType of "1,2" and a shop user type of 2
                    // gives "2", which is contained, so the course page opens.
                    if (shopInfo != null && !TextUtils.isEmpty(userType) &&
                            userType.contains(String.valueOf(shopInfo.getUserType()))) {
                        BARouterModel routerModel = new BARouterModel("bnjs");
                        routerModel.addParams("path", bnjsUrl);
                        BARouter.route(WebOpenAppActivity.this, routerModel);
                        // The activity is kept alive here, not finished, so that returning to it
                        // triggers the learn-tab redirect in onRestart.
                        setBnjsOpened(WebOpenAppActivity.this, true);
                    } else {
                        BARouterModel routerModel = new BARouterModel("main");
                        routerModel.setTab("learn");
                        BARouter.route(WebOpenAppActivity.this, routerModel);
                        finish();
                    }
                }

                // A failed request falls back to the learn tab, the same as a user-type mismatch.
                @Override
                public void onFail(String errMsg) {
                    dismissDialog();
                    BARouterModel routerModel = new BARouterModel("main");
                    routerModel.setTab("learn");
                    BARouter.route(WebOpenAppActivity.this, routerModel);
                    finish();
                }
            });
        } else {
            BARouterModel routerModel = new BARouterModel("bnjs");
            routerModel.addParams("path", bnjsUrl);
            BARouter.route(this, routerModel);
            // Direct assignment suffices here because init runs on the activity itself.
            bnjsOpened = true;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Restart happens when the user comes back from the opened page; without the flag this
        // would also fire on unrelated restarts.
        if (bnjsOpened) {
            // 返回首页学习中心
            BARouterModel routerModel = new BARouterModel("main");
            routerModel.setTab("learn");
            BARouter.route(this, routerModel);
            finish();
        }
    }

    /**
     * Static setter taking the instance explicitly, used from the anonymous callback above.
     */
    public static void setBnjsOpened(WebOpenAppActivity activity, boolean opened) {
        activity.bnjsOpened = opened;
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

    @Override
    public Object getUiScreen() {
        return null;
    }
}
