/*
 * Carries no fields; HomeRequest maps it to the free-shop endpoint.
 */
package com.baidu.newbridge.home.request;

import com.baidu.newbridge.utils.KeepAttr;

public class FreeShopParam implements KeepAttr {

}
