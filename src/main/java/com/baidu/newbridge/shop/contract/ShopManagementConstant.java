/*
 * Declares an empty interface that holds no constants or methods.
 */
package com.baidu.newbridge.shop.contract;

public interface ShopManagementConstant {
}
