/*
 * Loads the shop's main info when the page starts. The view shows a progress state, then switches
 * to the content or to an error view with a toast. The loaded model is kept so getShopInfo can
 * hand it out later.
 */
package com.baidu.newbridge.shop.presenter;

import com.baidu.newbridge.shop.contract.ShopMainPageContract;
import com.baidu.newbridge.shop.model.ShopInfoSource;
import com.baidu.newbridge.shop.model.ShopMainInfoModel;
import com.baidu.newbridge.view.BaseView;

public class ShopMainFragmentPresenter implements ShopMainPageContract.MainPresenter {
    public ShopMainPageContract.MainView mainView;
    public ShopInfoSource shopInfoSource;
    public ShopMainInfoModel mainInfo;

    public ShopMainFragmentPresenter(ShopMainPageContract.MainView mainView, ShopInfoSource shopInfoSource) {
        this.mainView = mainView;
        this.shopInfoSource = shopInfoSource;
    }

    @Override
    public ShopMainInfoModel getShopInfo() {
        // Null until a load succeeds. A failed load keeps whatever an earlier load stored.
        return mainInfo;
    }

    @Override
    public void start() {
        loadMainInfo();
    }

    public void loadMainInfo() {
        this.mainView.setViewVisibleContent(BaseView.ViewVisibleType.ProgressView);
        this.shopInfoSource.loadMainInfo(new ShopInfoSource.ShopMainInfoLoadCallback() {
            @Override
            public void onMainInfoLoaded(ShopMainInfoModel mainInfoModel) {
                // Stored before the view is updated, so getShopInfo already returns it while
                // showMainInfo runs.
                mainInfo = mainInfoModel;
                mainView.setViewVisibleContent(BaseView.ViewVisibleType.DataContent);
                mainView.showMainInfo(mainInfoModel);
            }

            @Override
            public void onDataNotAvailable(String errMsg) {
                mainView.setViewVisibleContent(BaseView.ViewVisibleType.ErrorView, errMsg);
                mainView.toastMsg(errMsg);
            }
        });
    }
}
