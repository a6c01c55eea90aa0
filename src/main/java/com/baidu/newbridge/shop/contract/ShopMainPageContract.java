/*
 * Defines the shop home page contract: the presenter hands out a ShopMainInfoModel, and the view
 * either renders that model or shows a text message.
 */
package com.baidu.newbridge.shop.contract;

import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.shop.model.ShopMainInfoModel;
import com.baidu.newbridge.view.BaseView;

public interface ShopMainPageContract {

    interface MainPresenter extends BasePresenter{
        ShopMainInfoModel getShopInfo();
    }

    interface MainView extends BaseView<MainPresenter> {

        void showMainInfo(ShopMainInfoModel shopMainInfoModel);

        void toastMsg(String msg);
    }

}
