package com.baidu.newbridge.shop.api;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Field-less parameter used by ShopInfoApi.getMainProducts for main products.
 */
public class ShopMainProductParam implements KeepAttr {
}
