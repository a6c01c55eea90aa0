/*
 * View contract for pages that receive the main-product model, on top of BaseLoadingView's page
 * states.
 */
package com.baidu.newbridge.shop.presenter;

import com.baidu.newbridge.common.BaseLoadingView;
import com.baidu.newbridge.shop.model.ShopMainProductModel;

public interface IShopMainProductView extends BaseLoadingView {

    void setProductModel(ShopMainProductModel model);

}
