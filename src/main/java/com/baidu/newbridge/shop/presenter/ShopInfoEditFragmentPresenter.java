/*
 * Keeps the view and ShopInfoSource for the main edit page contract. The presenter makes no calls
 * of its own.
 */
package com.baidu.newbridge.shop.presenter;

import com.baidu.newbridge.shop.contract.ShopEditPageContract;
import com.baidu.newbridge.shop.model.ShopInfoSource;

public class ShopInfoEditFragmentPresenter implements ShopEditPageContract.MainPresenter {

    public ShopEditPageContract.MainView mainView;
    public ShopInfoSource shopInfoSource;

    public ShopInfoEditFragmentPresenter(ShopEditPageContract.MainView mainView, ShopInfoSource shopInfoSource) {
        this.mainView = mainView;
        this.shopInfoSource = shopInfoSource;
    }

    /** Nothing is loaded up front: the page only sends edits. */
    @Override
    public void start() {
    }
}
