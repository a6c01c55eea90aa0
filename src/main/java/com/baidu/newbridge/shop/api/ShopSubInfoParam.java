package com.baidu.newbridge.shop.api;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Shop contact and profile fields, registered in ShopInfoApi against the updateShopInfo gateway
 * path.
 */
public class ShopSubInfoParam implements KeepAttr {

    public String contactName;

    public String qqNumber;

    public String wechatNumber;

    public String phoneNumber;

    public String introduction;

    public String logo;
}
