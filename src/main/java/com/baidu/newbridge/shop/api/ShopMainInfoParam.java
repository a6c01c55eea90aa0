package com.baidu.newbridge.shop.api;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Field-less parameter registered for the shop info read request.
 */
public class ShopMainInfoParam implements KeepAttr {
}
