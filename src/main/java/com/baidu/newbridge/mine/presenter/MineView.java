/*
 * Screen contract for showing shop details and closing the loading dialog.
 */
package com.baidu.newbridge.mine.presenter;

import com.baidu.newbridge.shop.model.ShopMainInfoModel;

public interface MineView {

    /**
     * 显示店铺数据
     *
     * @param mainInfoModel
     */
    void showShopInfo(ShopMainInfoModel mainInfoModel);

    /**
     * 取消loading 框
     */
    void dismissLoading();

}
