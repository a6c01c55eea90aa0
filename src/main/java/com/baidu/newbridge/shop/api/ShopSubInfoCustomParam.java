package com.baidu.newbridge.shop.api;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.HashMap;

/**
 * Raw map whose entries are the shop fields sent to updateShopInfo.
 */
public class ShopSubInfoCustomParam extends HashMap implements KeepAttr {
}
