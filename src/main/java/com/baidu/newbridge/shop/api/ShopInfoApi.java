/*
 * Wraps the shop management gateway calls: reading shop info and main products, updating shop
 * fields and committing product keywords. The static block ties each parameter class to a gateway
 * path and a response type, and each public method builds one such parameter and hands it to the
 * inherited request helpers with the caller's callback. The nested compress callback uploads a
 * compressed icon as multipart to uploadIcon and forwards the outcome.
 */
package com.baidu.newbridge.shop.api;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.common.gateway.api.BaseRequester;
import com.baidu.common.gateway.api.UniApiResultGateway;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.commonkit.httprequester.pub.FileUploader;
import com.baidu.commonkit.httprequester.pub.ObjRequester;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.communication.utils.Compress;
import com.baidu.newbridge.net.ApiHelperGateway;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.shop.model.ShopMainInfoModel;
import com.baidu.newbridge.shop.model.ShopMainProductModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetRequestConfig;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

import okhttp3.Cookie;

/**
 * 商铺相关api
 */
public class ShopInfoApi extends AppRequest {

    public ShopInfoApi(Context context) {
        super(context);
    }

    /**
     * The list is stored on the parameter and the whole parameter is also serialised into the
     * "words" form field, so for ["a","b"] that field holds the JSON object wrapping the list, not
     * the bare array.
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
     * One key/value pair per call goes to updateShopInfo; the map carries whatever key the caller
     * passes.
     */
    public void updateCustomInfo(String key, String val, NetworkRequestCallBack callBack) {
        ShopSubInfoCustomParam param = new ShopSubInfoCustomParam();
        param.put(key, val);
        requestDefault(param, callBack);
    }


    static {
        // Runs once at class load, before any instance sends a request; two parameter classes
        // share the updateShopInfo path.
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


    static class IconUploadCompressCallBack implements Compress.OnCompressCallBack {

        /**
         * Must be assigned before callback runs with a non-empty path, because both upload
         * outcomes are forwarded to it without a null check.
         */
        public BaseRequester.RequestCallback requestCallback;

        @Override
        public void callback(String path) {
            // An empty path uploads nothing and only shows a toast asking to pick the image again.
            if (TextUtils.isEmpty(path)) {
                ToastUtil.showToast("请重新选择图片");
            } else {
                String url = BridgeGatewayApi.getBaseUrl() + "/aff/uploadIcon";
                FileUploader requester = new FileUploader(url);
                File file = new File(path);
                // The timestamped name is a fallback; the next step replaces it with the text
                // after the last '/', so "/sdcard/DCIM/a.jpg" gives "a.jpg", and a path with no
                // '/' is used whole.
                String fileName = "aipurchase" + System.currentTimeMillis() + ".jpg";
                try {
                    fileName = path.substring(path.lastIndexOf("/") + 1);
                } catch (Exception e) {
                }
                requester.addFilePart("file", fileName, "image/jpeg", file);
                requester.addHeaders(ApiHelperGateway.getHeaders("multipart/form-data"));
                List<Cookie> cookies = AccountUtils.getInstance().getCookies();
                // Cookies are attached only when the account holds at least one.
                if (cookies != null && cookies.size() > 0) {
                    requester.setCookies(cookies);
                }
                requester.setResponseType(new TypeToken<UniApiResultGateway<String>>() {
                }.getType());
                requester.setRequestCallback(new ObjRequester.RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        IconUploadCompressCallBack.this.requestCallback.onSuccess(o);
                    }

                    @Override
                    public void onFailed(String msg) {
                        IconUploadCompressCallBack.this.requestCallback.onFailed(msg);
                    }
                });
                requester.execute();
            }
        }
    }
}
