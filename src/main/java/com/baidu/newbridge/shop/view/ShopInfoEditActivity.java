/*
 * Shows a shop-info editing screen backed by an added fragment, reached either through open() or
 * directly by route. open() copies a ShopMainInfoModel into a ShopSubInfoModel and routes to
 * "shopInfo" for a result, passing it under "shop_sub_info_model". On start, initData adds the
 * fragment at once if that parameter arrived; otherwise it fetches shop info, converts it the same
 * way, and stores it under the same key before adding the fragment. Pressing back asks the
 * fragment to return its result before the activity closes.
 */
package com.baidu.newbridge.shop.view;

import android.content.Context;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.clip.ActivityUtils;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.module.ModulePath;
import com.baidu.newbridge.shop.api.ShopInfoApi;
import com.baidu.newbridge.shop.model.ShopMainInfoModel;
import com.baidu.newbridge.shop.model.ShopSubInfoModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.HashMap;

/**
 * 店铺管理
 *
 */
@ModulePath(path = "storeDetail")
public class ShopInfoEditActivity extends LoadingBaseActivity {

    public ShopInfoEditFragment fragment;

    public static void open(Context context, ShopMainInfoModel shopMainInfoModel, ResultCallback resultCallback) {
        if (shopMainInfoModel == null) {
            return;
        }
        // Conversion happens before routing, so the target page receives only the sub model, never
        // the main one.
        ShopSubInfoModel shopSubInfoModel = transInfo(shopMainInfoModel);
        BARouterModel barRouterModel = new BARouterModel("shopInfo");
        // When anim is false, zero is passed for both animation values of the route.
        if (!shopMainInfoModel.anim) {
            barRouterModel.setAnim(0, 0);
        }
        barRouterModel.addParams("shop_sub_info_model", shopSubInfoModel);
        BARouter.routeForResult(context, barRouterModel, resultCallback);
    }

    /**
     * Copies thirteen fields one by one, with shop name going to name; any field not listed here
     * is not carried over. The argument must be non-null, which both callers check first.
     */
    public static ShopSubInfoModel transInfo(ShopMainInfoModel shopMainInfoModel) {
        ShopSubInfoModel shopSubInfoModel = new ShopSubInfoModel();
        shopSubInfoModel.setLogo(shopMainInfoModel.getLogo());
        shopSubInfoModel.setName(shopMainInfoModel.getShopName());
        shopSubInfoModel.setExternalAddress(shopMainInfoModel.getExternalAddress());
        shopSubInfoModel.setMajorProduct(shopMainInfoModel.getMajorProduct());
        shopSubInfoModel.setMajorBusiness(shopMainInfoModel.getMajorBusiness());
        shopSubInfoModel.setBusinessScope(shopMainInfoModel.getBusinessScope());
        shopSubInfoModel.setIntroduction(shopMainInfoModel.getIntroduction());
        shopSubInfoModel.setContactName(shopMainInfoModel.getContactName());
        shopSubInfoModel.setPhoneNumber(shopMainInfoModel.getPhoneNumber());
        shopSubInfoModel.setEmail(shopMainInfoModel.getEmail());
        shopSubInfoModel.setWechatNumber(shopMainInfoModel.getWechatNumber());
        shopSubInfoModel.setQqNumber(shopMainInfoModel.getQqNumber());
        shopSubInfoModel.setAddressV2(shopMainInfoModel.getAddressV2());
        return shopSubInfoModel;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_fragment;
    }

    @Override
    public void initActivity() {
        setSubtitle("店铺信息");
        fragment = new ShopInfoEditFragment();
    }

    @Override
    public void initData() {
        // A non-null parameter means the caller already supplied the data, so no network request
        // is made.
        ShopSubInfoModel shopSubInfoModel = (ShopSubInfoModel) getObjParam("shop_sub_info_model", ShopSubInfoModel.class);
        if (shopSubInfoModel != null) {
            hideTitleBar();
            setPageLoadingViewGone();
            ActivityUtils.addFragment(getSupportFragmentManager(), fragment, R.id.ll_activity_add_fragment);
            return;
        }
        ShopInfoApi shopInfoApi = new ShopInfoApi(context);
        showPageLoadingView();
        shopInfoApi.getShopInfo(new NetworkRequestCallBack<ShopMainInfoModel>() {
            @Override
            public void onSuccess(ShopMainInfoModel shopMainInfoModel) {
                // A successful call with an empty body is shown as a service error instead of
                // opening an empty form.
                if (shopMainInfoModel == null) {
                    showPageErrorView("服务异常");
                    return;
                }
                prepareContent(ShopInfoEditActivity.this);
                setPageLoadingViewGone();
                // mBAParams can be null when the activity was started without parameters, so it is
                // created here; the model is stored before the fragment is added.
                if (mBAParams == null) {
                    mBAParams = new HashMap<>();
                }
                ShopSubInfoModel shopSubInfoModel = transInfo(shopMainInfoModel);
                mBAParams.put("shop_sub_info_model", shopSubInfoModel);
                ActivityUtils.addFragment(getSupportFragmentManager(), fragment, R.id.ll_activity_add_fragment);
            }

            @Override
            public void onFail(String errorMsg) {
                showPageErrorView(errorMsg);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is handed back before super.onBackPressed(), which closes the activity.
        if (fragment != null) {
            fragment.returnResultToCaller();
        }
        super.onBackPressed();
    }

    /**
     * Hides the title bar, matching what the branch with a supplied parameter does.
     */
    private static void prepareContent(ShopInfoEditActivity activity) {
        activity.hideTitleBar();
    }
}
