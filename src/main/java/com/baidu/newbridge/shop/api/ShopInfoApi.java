package com.baidu.newbridge.shop.api;

import android.content.Context;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.shop.model.ShopMainInfoModel;
import com.baidu.newbridge.shop.model.ShopMainProductModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetRequestConfig;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

/**
 * 商铺相关api
 */
public class ShopInfoApi extends AppRequest {

    public ShopInfoApi(Context context) {
        super(context);
    }

    /**
     * The whole param object is serialized. For example, ["a","b"] is sent as
     * words={"words":["a","b"]}.
     */
    public void commitProductWords(List<String> list, NetworkRequestCallBack<Void> callBack) {
        ShopMainProductEditParam param = new ShopMainProductEditParam();
        param.words = list;
        NetRequestConfig config = new NetRequestConfig();
        config.putFormParam("words", GsonHelper.toJson(param));
        request(param, config, callBack);
    }

    /**
     * 获取店铺信息
     */
    public void getShopInfo(NetworkRequestCallBack<ShopMainInfoModel> callBack) {
        requestDefault(new ShopMainInfoParam(), callBack);
    }

    public void getMainProducts(NetworkRequestCallBack<ShopMainProductModel> callBack) {
        requestDefault(new ShopMainProductParam(), callBack);
    }

    /**
     * Sends a single key/value pair. The map param lets any field be updated alone.
     */
    public void updateCustomInfo(String key, String val, NetworkRequestCallBack callBack) {
        ShopSubInfoCustomParam param = new ShopSubInfoCustomParam();
        param.put(key, val);
        requestDefault(param, callBack);
    }


    static {
        // Each param class selects its endpoint. Both ShopSubInfoParam and ShopSubInfoCustomParam
        // post to /aff/updateShopInfo.
        registerClass("店铺管理", ShopMainInfoParam.class,
                buildGatewayUrl("/aff/getShopInfo"), ShopMainInfoModel.class);
        registerClass("店铺管理", ShopSubInfoParam.class,
                buildGatewayUrl("/aff/updateShopInfo"), Void.class);
        registerClass("店铺管理", ShopSubInfoCustomParam.class,
                buildGatewayUrl("/aff/updateShopInfo"), Void.class);
        registerClass("店铺管理", ShopMainProductParam.class,
                buildGatewayUrl("/aff/getMajorInfo"), ShopMainProductModel.class);
        registerClass("店铺管理", ShopMainProductEditParam.class,
                buildGatewayUrl("/aff/commitMajorInfo"), Void.class);
    }


}
