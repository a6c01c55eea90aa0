/*
 * Loads the shop's main products and sends each outcome to every registered view, so several tabs
 * can share one request. loadState records the last outcome sent: -1 before any load, 0 loading, 1
 * loaded with currentModel cached, and 2 error. attachView registers a view, then shows loading,
 * replays the cached model or starts a new load.
 */
package com.baidu.newbridge.shop.presenter;

import com.baidu.newbridge.shop.api.ShopInfoApi;
import com.baidu.newbridge.shop.model.ShopMainProductModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class MainProductPresenter {

    public ShopInfoApi shopInfoApi;
    public ShopMainProductModel currentModel;
    public List<IShopMainProductView> views = new ArrayList<>();
    public int loadState = -1;

    public MainProductPresenter() {
        shopInfoApi = new ShopInfoApi(null);
    }

    public final void addView(IShopMainProductView view) {
        // A view attached twice is kept once, so it is not notified twice.
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public final void loadProducts() {
        showLoading();
        shopInfoApi.getMainProducts(new NetworkRequestCallBack<ShopMainProductModel>() {
            @Override
            public void onSuccess(ShopMainProductModel model) {
                // A successful reply with no model is still shown as an error.
                if (model == null) {
                    showError("服务异常");
                } else {
                    showProducts(model);
                }
            }

            @Override
            public void onFail(String errMsg) {
                showError(errMsg);
            }
        });
    }

    public final void showError(String errMsg) {
        loadState = 2;
        for (IShopMainProductView view : views) {
            view.showPageErrorView(errMsg);
        }
    }

    public final void showLoading() {
        loadState = 0;
        for (IShopMainProductView view : views) {
            view.showPageLoadingView();
        }
    }

    public final void showProducts(ShopMainProductModel model) {
        loadState = 1;
        this.currentModel = model;
        for (IShopMainProductView view : views) {
            view.setPageLoadingViewGone();
            view.setProductModel(currentModel);
        }
    }

    /**
     * While a load runs, only the new view shows loading, and the result later reaches it through
     * the list. A non-first tab with loadState 1 gets the cached model. A first tab, or a state of
     * -1 or 2, starts a fresh load, and that load sends loading and then the result to every
     * registered view, not only this one.
     */
    public void attachView(boolean isFirstTab, IShopMainProductView view) {
        addView(view);
        if (loadState == 0) {
            view.showPageLoadingView();
        } else if (loadState == 1 && !isFirstTab) {
            view.setProductModel(currentModel);
        } else {
            loadProducts();
        }
    }

}
